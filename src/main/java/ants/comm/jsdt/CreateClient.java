/*
 * A minimal JSDT Client that only supplies a name; authenticate prints a note to standard error
 * and returns null.
 */
package ants.comm.jsdt;

import com.sun.media.jsdt.AuthenticationInfo;
import com.sun.media.jsdt.Client;

public class CreateClient implements Client {

    protected String name;

    public CreateClient(){}

    public CreateClient(String name) {this.name = name;}

    public Object authenticate( AuthenticationInfo auth ) {
	System.err.println("¿Quien ha llamado a authenticate de CreaCliente?");
	return null; }

    public String getName() {return name;}

}
