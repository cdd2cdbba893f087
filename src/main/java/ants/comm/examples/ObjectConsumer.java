/*
 * Console consumer that registers Listener1 under an arg1 table pattern on a session from the
 * environment argument. The listener prints the name of a JavaObject carried under the object key,
 * the same key and arg1 value that ObjectProducer sends. main waits on console input.
 */
package ants.comm.examples;

import ants.comm.RemoteEventListener;
import ants.comm.Session;
import ants.comm.SessionException;
import ants.comm.SessionFactory;

import java.io.IOException;
import java.util.Hashtable;

public class ObjectConsumer {

  public ObjectConsumer(String environment) {
    try {
      Session session = SessionFactory.createSession(environment);
      Listener1 listener1 = new Listener1();
      Hashtable pattern1 = new Hashtable();
      pattern1.put("arg1","value1");
      session.addRemoteEventListener(listener1,pattern1);
    }
    catch (SessionException e) {
      e.getException().printStackTrace();
    }
  }

  public static void main(String[] args) {
    new ObjectConsumer(args[0]);
	System.out.println("Ready !  (Press CTRL+C to exit)");
    try {
		System.in.read();
	}
	catch (IOException io) {}
  }	

  public class Listener1 implements RemoteEventListener {

    public void eventArrived(Hashtable event) {
      // An event with no "object" entry is passed over; any other type throws ClassCastException here.
      JavaObject javaObject = (JavaObject)event.get("object");
      if (javaObject != null) System.out.println("event arrived !!!  "+javaObject.getName());
    }
  }

}
