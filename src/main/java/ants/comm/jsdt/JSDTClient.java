/*
 * A minimal JSDT Client identified by a name; authenticate writes a note to standard error and
 * returns null.
 */
package ants.comm.jsdt;

import com.sun.media.jsdt.AuthenticationInfo;
import com.sun.media.jsdt.Client;

public class JSDTClient implements Client {

    protected String name;

    public JSDTClient(){}

    public JSDTClient(String name) {this.name = name;}

    public Object authenticate( AuthenticationInfo auth ) {
	System.err.println("¿Quien ha llamado a authenticate de CreaCliente?");
	return null; }

    public String getName() {return name;}

}
