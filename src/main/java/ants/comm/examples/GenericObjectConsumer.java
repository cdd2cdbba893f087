/*
 * Console consumer that registers two listeners on a session from the environment argument, each
 * under an arg1 table pattern with a different value. ListenerX prints fixed lines, then the name
 * of a Persona found under the object key. Listenerd prints a fixed line, then that Persona's
 * edad. main waits on console input.
 */
package ants.comm.examples;

import ants.comm.RemoteEventListener;
import ants.comm.Session;
import ants.comm.SessionException;
import ants.comm.SessionFactory;

import java.io.IOException;
import java.util.Hashtable;

public class GenericObjectConsumer {

  public GenericObjectConsumer(String environment) {
    try {
      // create a session of the specified type

      Session session = SessionFactory.createSession(environment);
      ListenerX listener1 = new ListenerX();
      // Listenerd is an inner class, so it is created here, where an enclosing instance exists.
      Listenerd listener2 = new Listenerd();
      Hashtable pattern1 = new Hashtable();
      pattern1.put("arg1","terrance");
      Hashtable pattern2 = new Hashtable();
      pattern2.put("arg1","filip");

      // add a remote event listener
      session.addRemoteEventListener(listener1,pattern1);
      session.addRemoteEventListener(listener2,pattern2);
    }
    catch (SessionException e) {
      e.getException().printStackTrace();
    }
  }

  public static void main(String[] args) {
    new GenericObjectConsumer(args[0]);
	System.out.println("Ready !  (Press CTRL+C to exit)");
    try {
		System.in.read();
	}
	catch (IOException io) {}
  }

  public class Listenerd implements RemoteEventListener {

    public void eventArrived(Hashtable event) {
      // Printed before the object check, so it appears even for events that carry no Persona.
      System.out.println("Filip event !!!");
      // A non-Persona entry throws ClassCastException here; a missing one is passed over.
      Persona donyo = (Persona)event.get("object");
      if (donyo != null) System.out.println(donyo.edad);
    }
  }
}
