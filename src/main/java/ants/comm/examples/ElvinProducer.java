/*
 * Command-line producer that opens a session from a context table giving host, port and session
 * class, sends one event carrying the first argument under arg1, and closes the session.
 */
package ants.comm.examples;

import ants.comm.Session;
import ants.comm.SessionException;
import ants.comm.SessionFactory;

import java.util.Hashtable;

public class ElvinProducer {

  public static void main(String[] args) {

    try {
      // create a session of the specified type
      Hashtable context = new Hashtable();

      context.put("java.naming.provider.url", "events-host.example");

      context.put("ants.comm.port","2917");

      context.put("ants.comm.class","ants.comm.elvin.Session");

      Session session = SessionFactory.createSession(context);

      // injection of a single test event
      Hashtable measure1 = new Hashtable();
      // Needs at least one argument; with none, args[0] throws before the send.
      measure1.put("arg1",args[0]);

      session.send(measure1);
      session.close();
    }
    catch (SessionException e) {
      // Only the wrapped exception's message is printed, not its stack trace.
      System.out.println(e.getException().getMessage());
    }
  }

}
