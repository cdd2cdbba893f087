/*
 * Console consumer that opens a session from the environment string given as first argument and
 * registers two listeners. Each listener has its own one-entry table pattern on arg1, with a
 * different value. Listener1 and Listener2 only print a fixed line and never read the event's
 * contents. main blocks on console input to stay up.
 */
package ants.comm.examples;

import ants.comm.RemoteEventListener;
import ants.comm.Session;
import ants.comm.SessionException;
import ants.comm.SessionFactory;

import java.io.IOException;
import java.util.Hashtable;

public class GenericConsumer {

  public GenericConsumer(String environment) {
    try {
      // create a session of the specified type

      Session session = SessionFactory.createSession(environment);
      Listener1 listener1 = new Listener1();
      Listener2 listener2 = new Listener2();
      Hashtable pattern1 = new Hashtable();
      // The two patterns differ only in the arg1 value, which GenericProducer takes from its
      // second argument.
      pattern1.put("arg1","terrance");
      Hashtable pattern2 = new Hashtable();
      pattern2.put("arg1","filip");

      // add a remote event listener
      session.addRemoteEventListener(listener1,pattern1);
      session.addRemoteEventListener(listener2,pattern2);
    }
    catch (SessionException e) {
      // A failure at any step leaves later listeners unregistered; the constructor still returns
      // normally after printing the cause.
      e.getException().printStackTrace();
    }
  }

  public static void main(String[] args) {
    // Requires an environment argument; with none, args[0] throws before anything starts.
    new GenericConsumer(args[0]);
	System.out.println("Ready !  (Press CTRL+C to exit)");
    try {
		System.in.read();
	}
	catch (IOException io) {}
  }

  

  public class Listener1 implements RemoteEventListener {

    public void eventArrived(Hashtable event) {
      System.out.println("Terrance event !!!");
    }
  }

  public class Listener2 implements RemoteEventListener {

    public void eventArrived(Hashtable event) {
      System.out.println("Filip event !!!");
    }
  }


}
