/*
 * Console consumer that opens a session from a context table naming a provider URL and the session
 * class to use, then registers Listener1 under a string filter on num. Listener1 prints each event
 * table it receives. main keeps the process up by blocking on console input.
 */
package ants.comm.examples;

import ants.comm.RemoteEventListener;
import ants.comm.Session;
import ants.comm.SessionException;
import ants.comm.SessionFactory;

import java.io.IOException;
import java.util.Hashtable;

public class ElvinNumConsumer {

  public ElvinNumConsumer() {

    try {
      // create a session of the specified type
      Hashtable context = new Hashtable();

      context.put("java.naming.provider.url","elvin://events-host.example:2917");

      context.put("ants.comm.class","ants.comm.elvin.Session");

      Session session = SessionFactory.createSession(context);

      Listener1 listener1 = new Listener1();

      // The text goes to the session unparsed here; for integer num values, such as NumProducer's
      // 0 to 99, it is true only for 8 through 13.
      String pattern = "num > 7 && num < 14";
      session.addRemoteEventListener(listener1,pattern);

    }
    catch (SessionException e) {
      e.getException().printStackTrace();
    }
  }

  public static void main(String[] args) {
    new ElvinNumConsumer();
	System.out.println("Ready !  (Press CTRL+C to exit)");
    try {
		// Blocks until input or end of stream so main does not return while events are expected.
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
