/*
 * Console consumer that times session setup and subscribes itself under a type=evt pattern. It
 * counts arrivals in n until a console read returns, then prints the count and closes the session.
 * Sender sends 10000 events of that type.
 */
package ants.comm.examples;

import ants.comm.RemoteEventListener;
import ants.comm.Session;
import ants.comm.SessionException;
import ants.comm.SessionFactory;
import ants.util.Debug;

import java.io.IOException;
import java.util.Hashtable;

public class Receiver implements RemoteEventListener {
  public int n = 0;
  public Receiver() {
  }

  public void eventArrived(Hashtable event) {
    n++;
  }


  public static void main(String args[]) {
    try {
      Receiver participantListener = new Receiver();
      long t1 = System.currentTimeMillis();
      Session session = SessionFactory.createSession(args[0]);
      long t2 = System.currentTimeMillis();
      // Measures only the createSession call.
      System.out.println("CONN TIME = "+(t2-t1));
      Hashtable pattern = new Hashtable();
      pattern.put("type","evt");
      // add a remote event listener
      session.addRemoteEventListener(participantListener,pattern);
      // Blocks until console input; the count printed next covers only events that arrived before
      // then.
      System.in.read();
      System.out.println(participantListener.n);
      session.close();       
    }
    catch (IOException e) {
      Debug.error(e);
    }
    catch (SessionException e) {
      Debug.error(e);
    }
  }

}
