package ants.comm.examples;

import ants.comm.Session;
import ants.comm.SessionException;
import ants.comm.SessionFactory;

import java.util.Hashtable;

public class GenericProducer {

  public static void main(String[] args) {

    try {
      // create a session of the specified type
      Session session = SessionFactory.createSession(args[0]);
      Hashtable measure1 = new Hashtable();
      measure1.put("arg1",args[1]); // "terrance or filip" in args
      // The Generic consumers' patterns test only arg1, not this class attribute.
      measure1.put("class","simple");
      session.send(measure1);
      session.close();
    }
    catch (SessionException e) {
      System.out.println(e.getException().getMessage());
    }
  }

}
