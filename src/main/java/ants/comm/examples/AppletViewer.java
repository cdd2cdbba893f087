/*
 * Runs an applet as a standalone program by acting as its AppletStub. Arguments after the class
 * name become parameters, and main calls init, start, stop and destroy around a wait on standard
 * input.
 */
package ants.comm.examples;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;

/**
 * Starts the applet class named by args[0], with the name=value parameters that follow, and
 * keeps it running until a key is pressed.
 */
public class AppletViewer implements AppletStub {
  private Hashtable parameters = new Hashtable();

  public AppletViewer(String[] args) {
    for (int i=1;i<args.length;i++) {
      // Index 0 is skipped because it holds the class name. The name is the text before the first
      // '=', so a=b=c gives a the value b=c. An argument without '=' makes substring throw.
      int eq = args[i].indexOf('=');
      parameters.put(args[i].substring(0,eq),args[i].substring(eq+1));
    }
  }

  public static void main(String[] args) throws Exception {
    Applet applet = (Applet)Class.forName(args[0]).getDeclaredConstructor().newInstance();
    applet.setStub(new AppletViewer(args));
    applet.init();
    applet.start();
	System.out.println("Ready !  (Press CTRL+C to exit)");
    try {
		// Returns once a byte arrives or input ends; an IOException is ignored, so the applet is
		// stopped either way.
		System.in.read();
	}
	catch (IOException io) {}
    applet.stop();
    applet.destroy();
    System.exit(0);
  }

  public String getParameter(String name) {
    return (String)parameters.get(name);
  }

  public boolean isActive() {
    return true;
  }

  public URL getDocumentBase() {
    return null;
  }

  public URL getCodeBase() {
    return null;
  }

  public AppletContext getAppletContext() {
    return null;
  }

  public void appletResize(int width, int height) {
  }
}
