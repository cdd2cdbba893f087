/* Stand-in for the Elvin client library (org.elvin.je4), which no registry serves: see README.md. */
package org.elvin.je4;

import java.util.Hashtable;

/** Named values: strings, numbers, and opaque byte arrays. */
public class Notification extends Hashtable {
    public byte[] getOpaque(String name) {
        return (byte[]) get(name);
    }
}
