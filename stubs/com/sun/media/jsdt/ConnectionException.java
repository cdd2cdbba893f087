/* Stand-in for the Java Shared Data Toolkit, which no registry serves: see README.md. */
package com.sun.media.jsdt;

public class ConnectionException extends Exception {
    public ConnectionException(Exception cause) {
        super(cause);
    }
}
