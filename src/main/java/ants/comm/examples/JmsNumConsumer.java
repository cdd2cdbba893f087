/*
 * Console consumer that opens a session from a context table. The table names a naming-service
 * factory, a provider URL, a connection factory, a topic and the session class. It then registers
 * Listener1 under a filter on num and prints each event table it receives. A failed setup is only
 * printed, so main still reports ready and waits on console input.
 */
package ants.comm.examples;

import ants.comm.RemoteEventListener;
import ants.comm.Session;
import ants.comm.SessionException;
import ants.comm.SessionFactory;

import java.io.IOException;
import java.util.Hashtable;

public class JmsNumConsumer {

  public JmsNumConsumer() {

    try {
      // create a session of the specified type
      Hashtable context = new Hashtable();
      // The two java.naming keys are the standard JNDI environment property names for the initial
      // context factory and the provider URL.
      context.put("java.naming.factory.initial","com.swiftmq.jndi.InitialContextFactoryImpl");

      context.put("java.naming.provider.url", "smqp://localhost:4001/timeout=30000");

      context.put("ants.comm.connectionfactory","TopicConnectionFactory");   

      context.put("ants.comm.topic","testtopic");
     
      context.put("ants.comm.class","ants.comm.jms.Session");  

         
      Session session = SessionFactory.createSession(context);

      Listener1 listener1 = new Listener1();

      // Same filter text as GenericNumConsumer; for integer num it is true only for 8 through 13.
      String pattern1 = "num > 7 AND num < 14";
      session.addRemoteEventListener(listener1,pattern1);
    }
    catch (SessionException e) {
      e.getException().printStackTrace();
    }
  }

  public static void main(String[] args) {
    new JmsNumConsumer();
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
