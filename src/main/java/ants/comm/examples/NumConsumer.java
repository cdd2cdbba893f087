/*
 * Console consumer that registers Listener1 on a session from the environment argument, using a
 * two-entry table pattern on arg1 and arg2. Listener1 prints each event table it receives. main
 * waits on console input.
 */
package ants.comm.examples;

import ants.comm.RemoteEventListener;
import ants.comm.Session;
import ants.comm.SessionException;
import ants.comm.SessionFactory;

import java.io.IOException;
import java.util.Hashtable;

public class NumConsumer {

  public NumConsumer(String environment) {
    try {
      Session session = SessionFactory.createSession(environment);
      Listener1 listener1 = new Listener1();
      Hashtable pattern1 = new Hashtable();
      pattern1.put("arg1","value1");
      // NumProducer puts these exact arg1 and arg2 values in each of the 100 events it sends.
      pattern1.put("arg2","value2");
      session.addRemoteEventListener(listener1,pattern1);
    }
    catch (SessionException e) {
      e.getException().printStackTrace();
    }
  }

  public static void main(String[] args) {
    new NumConsumer(args[0]);
	System.out.println("Ready !  (Press CTRL+C to exit)");
    try {
		System.in.read();
	}
	catch (IOException io) {}
  }	

  public class Listener1 implements RemoteEventListener {

    public void eventArrived(Hashtable event) {
      System.out.println("event arrived !!!  "+event);
    }
  }

}
