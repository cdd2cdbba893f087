/*
 * Sends one event holding a JavaObject under the object key plus arg1, over a session from the
 * first argument, then closes the session.
 */
package ants.comm.examples;

import ants.comm.Session;
import ants.comm.SessionException;
import ants.comm.SessionFactory;

import java.util.Hashtable;

public class ObjectProducer {

  public static void main(String[] args) {

    try {
      // create a session of the specified type
      Session session = SessionFactory.createSession(args[0]);
      JavaObject javaObject = new JavaObject("TONTO");
      Hashtable measure1 = new Hashtable();
      // ObjectConsumer's listener reads this object key and casts its value to JavaObject.
      measure1.put("object",javaObject);
      measure1.put("arg1","value1");
      session.send(measure1);
      session.close();
    }
    catch (SessionException e) {
      e.getException().printStackTrace();
    }
  }

}
