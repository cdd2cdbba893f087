/*
 * Command-line producer that sends one event with arg1 set from the second argument and a Persona
 * attached through sendObj, then closes the session.
 */
package ants.comm.examples;

import ants.comm.Session;
import ants.comm.SessionException;
import ants.comm.SessionFactory;

import java.util.Hashtable;

public class GenericObjectProducer {

  public static void main(String[] args) {

    try {
      // create a session of the specified type
      Session session = SessionFactory.createSession(args[0]);
      Hashtable measure1 = new Hashtable();
      // Needs two arguments: the environment, then the arg1 value.
      measure1.put("arg1",args[1]);
      Persona donyo = new Persona();
      donyo.name = "ppep";
      donyo.edad = 26;
      // The Persona goes as a separate argument, not as a table entry the way ObjectProducer sends
      // its object.
      session.sendObj(measure1,donyo);
      session.close();
    }
    catch (SessionException e) {
      System.out.println(e.getException().getMessage());
    }
  }

}
