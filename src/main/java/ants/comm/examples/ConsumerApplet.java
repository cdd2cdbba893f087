/*
 * Applet that subscribes to events whose type entry is evt on a session reached over HTTP,
 * counting arrivals in n. init builds the session URL from the ENVIRONMENT applet parameter; after
 * that, the session hands each incoming event to eventArrived.
 */
package ants.comm.examples;

import ants.comm.RemoteEventListener;
import ants.comm.Session;
import ants.comm.SessionException;
import ants.comm.SessionFactory;
import ants.util.Debug;

import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

public class ConsumerApplet extends Applet implements RemoteEventListener {
  public int n = 0;
  public ConsumerApplet() {
  }

  public void eventArrived(Hashtable event) {
    // n stops at 9998; every later event prints a line instead of counting.
    if (n >= 9998) System.out.println("SI!!!");
    else n++;
  }

  public void init() {
    try {
      String roomPath = this.getParameter("ENVIRONMENT");
      Session session = SessionFactory.createSession(new URL("http://127.0.0.1:8080/"+roomPath));
      Hashtable pattern = new Hashtable();
      pattern.put("type","evt");
      // add a remote event listener
      session.addRemoteEventListener(this,pattern);
    }
    catch (SessionException e) {
      Debug.error(e.getException());
    }
    catch (MalformedURLException e) {	
      Debug.error(e);
    }
  }


}
