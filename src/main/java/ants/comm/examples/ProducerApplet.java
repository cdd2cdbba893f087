/*
 * Applet that on init opens a session at a URL built from the ENVIRONMENT parameter. It sends one
 * table 10000 times, prints the elapsed milliseconds and closes the session. Its type entry is the
 * one ConsumerApplet subscribes to.
 */
package ants.comm.examples;

import ants.comm.Session;
import ants.comm.SessionException;
import ants.comm.SessionFactory;
import ants.util.Debug;

import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

public class ProducerApplet extends Applet {


  public void init() {
    try {
      // create a session of the specified type
      String roomPath = this.getParameter("ENVIRONMENT");
      Session session = SessionFactory.createSession(new URL("http://127.0.0.1:8080/"+roomPath));
      // send the same test event 10000 times and time it
      Hashtable event = new Hashtable();
      event.put("type","evt");
      event.put("msg","sdsds");
      long t1,t2;
      t1 = System.currentTimeMillis();
      // The same table object goes to every send, so all 10000 events carry the same contents.
      for (int i=0;i<10000;i++) {
        session.send(event);
      }
      t2 = System.currentTimeMillis();
      // The time covers only the send loop, not session setup or close.
      System.out.println("SEND TIME = "+(t2-t1));
      session.close();
    }
    catch (SessionException e) {
      Debug.error(e.getException());
    }
    catch (MalformedURLException e) {	
      Debug.error(e);
    }
  }

}
