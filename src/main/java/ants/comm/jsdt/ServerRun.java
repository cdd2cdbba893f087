/*
 * Command-line entry point that starts a JSDT registry if none exists. It then creates the session
 * named VRMLSession at the given host, port and transport type and opens four channels on it. The
 * options -server, -port and -type each take the next argument, defaulting to stard, 4461 and
 * socket. Any failure during setup is printed along with its stack trace.
 */
package ants.comm.jsdt;

import com.sun.media.jsdt.RegistryFactory;
import com.sun.media.jsdt.SessionFactory;
import com.sun.media.jsdt.URLString;
import com.sun.media.jsdt.impl.JSDTObject;

public class ServerRun  {

    private static String sessionName = "VRMLSession";


    public static void main(String[] argv) {

	com.sun.media.jsdt.Session sess=null;
	com.sun.media.jsdt.Channel slidesChannel=null;
	com.sun.media.jsdt.Channel barrasChannel=null;
	com.sun.media.jsdt.Channel pasilloChannel=null;
	com.sun.media.jsdt.Channel teleChannel=null;

	String hostmachine=getHost(argv);
	int hostport = getPort(argv);
	String type=getType(argv);

	// Makes JSDT print its internal messages and stack traces.
	JSDTObject.showMessage = true;
	JSDTObject.showStack = true;

	URLString server = URLString.createSessionURL(hostmachine, hostport, type, sessionName);

	try {

	    // specify the timeout period
	    JSDTObject.timeoutPeriod = 30*1000; // 30 seconds

	    // registry
	    if (!RegistryFactory.registryExists(type)) {
		RegistryFactory.startRegistry(type);
		System.out.println("Registry created\n");
	    }
	    else {
		System.out.println("Registry exists\n");
	    }

	    // session
	    CreateClient client = new CreateClient("Server");
	    com.sun.media.jsdt.Session session = SessionFactory.createSession(client, server, false);

	    sess=session;
	    // Each channel is created reliable and ordered, with the final flag false.
	    slidesChannel=session.createChannel( client, "slidesChannel", true, true,false);
	    barrasChannel=session.createChannel( client, "barrasChannel", true, true,false);
	    pasilloChannel=session.createChannel( client, "pasilloChannel", true, true,false);
	    teleChannel=session.createChannel( client, "teleChannel", true, true,false);
	    System.out.println("Connected to JSDT");

	} catch (Exception e) {
	    System.err.println("Excepción en Server: " + e + "\n");
	    e.printStackTrace();
	}
    }


    /**
     * Returns the argument after the first -server; a trailing -server with nothing after it
     * raises i past argc and falls back to the default.
     */
    private static String getHost(String argv[]) {
        String result="stard";
        int i=0;
        int argc=argv.length;
        while (i<argc) {
            if (argv[i].equals("-server")) {
                if (++i<argc) return argv[i];
            }
            else i++;
        }
        return (result);
    }
    /**
     * Same scan for -port, so "-port 5000" yields 5000; parseInt runs outside main's try, so a
     * non-numeric value ends main with NumberFormatException.
     */
    private static int getPort(String argv[]) {
        int result=4461;
        int i=0;
        int argc=argv.length;
        while (i<argc) {
            if (argv[i].equals("-port")) {
                if (++i<argc) return Integer.parseInt(argv[i]);
            }
            else i++;
        }
        return (result);
    }

    /**
     * Same scan for -type, defaulting to socket.
     */
    private static String getType(String argv[]) {
        String result="socket";
        int i=0;
        int argc=argv.length;
        while (i<argc) {
            if (argv[i].equals("-type")) {
                if (++i<argc) return argv[i];
            }
            else i++;
        }
        return (result);
    }
}
