/* Stand-in for the Java Shared Data Toolkit, which no registry serves: see README.md. */
package com.sun.media.jsdt;

public class SessionFactory {
    /** Joins the session at url, served by this process when nothing serves its port yet. */
    public static Session createSession(Client client, URLString url, boolean autoJoin)
            throws ConnectionException, PermissionDeniedException, TimedOutException {
        // The client and autoJoin are ignored here, whereas in JSDT a true autoJoin also joins the
        // client to the session.
        return new Session(url);
    }
}
