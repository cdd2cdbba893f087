/*
 * Sends 100 events, with num 0 to 99 and fixed arg1 and arg2 entries, over a session from the
 * first argument, then closes it.
 */
package ants.comm.examples;

import ants.comm.Session;
import ants.comm.SessionException;
import ants.comm.SessionFactory;

import java.util.Hashtable;

public class NumProducer {

  public static void main(String[] args) {

    try {
      Session session = SessionFactory.createSession(args[0]);
      for (int i=0;i<100;i++) {
        // A new table on each pass means no later put changes a table already handed to send.
        Hashtable measure1 = new Hashtable();
        measure1.put("arg1","value1");
        measure1.put("arg2","value2");
        measure1.put("num",new Integer(i));
        session.send(measure1);
      }
      session.close();
    }
    catch (SessionException e) {
      e.getException().printStackTrace();
    }
  }

}
