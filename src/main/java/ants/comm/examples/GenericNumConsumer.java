/*
 * Console consumer that opens a session from the environment given as first argument. It registers
 * Listener1 under a string filter on num and prints each event table it receives. main then waits
 * on console input.
 */
package ants.comm.examples;

import ants.comm.RemoteEventListener;
import ants.comm.Session;
import ants.comm.SessionException;
import ants.comm.SessionFactory;

import java.io.IOException;
import java.util.Hashtable;

public class GenericNumConsumer {

  public GenericNumConsumer(String environment) {
    try {
      // create a session of the specified type

      Session session = SessionFactory.createSession(environment);
      Listener1 listener1 = new Listener1();
      // Uses AND where ElvinNumConsumer uses &&; the text is passed to the session unchanged, so
      // its meaning is left to that session.
      String pattern1 = "num > 7 AND num < 14";
      // add a remote event listener
      session.addRemoteEventListener(listener1,pattern1);
    }
    catch (SessionException e) {
      e.getException().printStackTrace();
    }
  }

  public static void main(String[] args) {
    new GenericNumConsumer(args[0]);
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
