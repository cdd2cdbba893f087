/*
 * Sends and receives on one session. It subscribes itself to type=evt, sends 10000 events of that
 * type, waits, then prints how many events it counted. Connection and send times are printed in
 * milliseconds.
 */
package ants.comm.examples;

import ants.comm.RemoteEventListener;
import ants.comm.Session;
import ants.comm.SessionFactory;
import ants.util.Debug;

import java.util.Hashtable;

public class Tester implements RemoteEventListener {
  public int n = 0;
  public Tester() {
  }

  public void eventArrived(Hashtable event) {
    n++;
  }


  public static void main(String args[]) {
    try {
      Tester participantListener = new Tester();

      long t1 = System.currentTimeMillis();
      Session session = SessionFactory.createSession(args[0]);
      long t2 = System.currentTimeMillis();
      System.out.println("CONN TIME = "+(t2-t1));

      Hashtable pattern = new Hashtable();
      pattern.put("type","evt");
      // add a remote event listener
      session.addRemoteEventListener(participantListener,pattern);


      // send the same test event 10000 times and time it
      Hashtable event = new Hashtable();
      event.put("type","evt");
      event.put("msg","sdsds");
      t1 = System.currentTimeMillis();
      for (int i=0;i<10000;i++) {
        session.send(event);
      }
      t2 = System.currentTimeMillis();
      System.out.println("SEND TIME = "+(t2-t1));

      // Waits 50 seconds for delivery before reading n; events that arrive later are not counted.
      Thread.sleep(50000);

      System.out.println(participantListener.n);
      session.close();
    }
    catch (Exception e) {
      // Catches any Exception, including an InterruptedException from sleep, and only logs it;
      // close is skipped when any step throws.
      Debug.error(e);
    }
  }

}
