/*
 * Applet that on init opens a session from a context table naming port, connection type, session
 * name, channel and session class. It sends one event whose arg1 is the principal applet
 * parameter, then closes the session.
 */
package ants.comm.examples;

import ants.comm.Session;
import ants.comm.SessionException;
import ants.comm.SessionFactory;

import java.applet.Applet;
import java.util.Hashtable;

public class JSDTProducerApplet extends Applet {


  public void init() {
    try {
      // create a session of the specified type
      Hashtable context = new Hashtable();
      context.put("ants.comm.port","4461");

      context.put("ants.comm.type","socket");

      context.put("ants.comm.session","VRMLSession");
      context.put("ants.comm.channel","worldChannel");

      context.put("ants.comm.class","ants.comm.jsdt.Session");


      Session session = SessionFactory.createSession(context);

      Hashtable measure1 = new Hashtable();

      // If principal is absent, getParameter returns null and Hashtable.put throws
      // NullPointerException, which the SessionException handler does not catch.
      measure1.put("arg1", this.getParameter("principal"));
      session.send(measure1);

      session.close();

    }
    catch (SessionException e) {
      System.out.println(e.getException().getMessage());
    }
  }

}
