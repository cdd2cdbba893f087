/*
 * Applet that on init builds the same kind of context table as JmsNumConsumer, but pointing at
 * another host. It sends one event with arg1 set to value1 and closes the session. That event has
 * no num entry for JmsNumConsumer's filter to compare.
 */
package ants.comm.examples;

import ants.comm.Session;
import ants.comm.SessionException;
import ants.comm.SessionFactory;

import java.applet.Applet;
import java.util.Hashtable;

public class JmsProducerApplet extends Applet {

  public void init() {
    try {

      // create a session of the specified type
      Hashtable context = new Hashtable();
      context.put("java.naming.factory.initial", "com.swiftmq.jndi.InitialContextFactoryImpl");

      context.put("java.naming.provider.url", "smqp://events-host.example:4001/timeout=30000");

      context.put("ants.comm.connectionfactory","TopicConnectionFactory");   

      context.put("ants.comm.topic","testtopic");
     
      context.put("ants.comm.class","ants.comm.jms.Session");
     

      Session session = SessionFactory.createSession(context);

      Hashtable measure1 = new Hashtable();

      measure1.put("arg1", "value1");

      session.send(measure1);

      session.close();

    }
    catch (SessionException e) {
      // Errors are printed as a message only; init returns either way.
      System.out.println(e.getException().getMessage());
    }
  }

}
