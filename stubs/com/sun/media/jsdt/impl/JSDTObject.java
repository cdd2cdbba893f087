/* Stand-in for the Java Shared Data Toolkit, which no registry serves: see README.md. */
package com.sun.media.jsdt.impl;

public class JSDTObject {
    /** Print the message, and the stack, of a failure in the background. */
    public static boolean showMessage = false;
    public static boolean showStack = false;

    /** Milliseconds to wait for a connection, a join, or a session to be left. */
    public static long timeoutPeriod = 30 * 1000;

    public static void report(Exception e) {
        if (showMessage) System.err.println(e);
        if (showStack) e.printStackTrace();
    }
}
