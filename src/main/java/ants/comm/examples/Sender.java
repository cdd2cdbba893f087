/*
 * Command-line producer that prints how long session setup takes. It then sends one type=evt table
 * 10000 times and prints the send time in milliseconds before closing the session.
 */
package ants.comm.examples;

import ants.comm.Session;
import ants.comm.SessionException;
import ants.comm.SessionFactory;
import ants.util.Debug;

import java.util.Hashtable;

public class Sender {
  public Sender() {
  }

  public static void main(String args[]) {
    try {
      long t1 = System.currentTimeMillis();
      Session session = SessionFactory.createSession(args[0]);
      long t2 = System.currentTimeMillis();
      System.out.println("CONN TIME = "+(t2-t1));
      // send the same test event 10000 times and time it
      Hashtable event = new Hashtable();
	  event.put("type","evt");
      event.put("msg","sdsds");
      // t1 is reset here, so SEND TIME excludes connection setup.
      t1 = System.currentTimeMillis();
      for (int i=0;i<10000;i++) {
        session.send(event);
      }
      t2 = System.currentTimeMillis();
      System.out.println("SEND TIME = "+(t2-t1));
      session.close();
    }

    catch (SessionException e) {
      Debug.error(e);
    }
  }
}
