/*
 * Transport-independent contract for a publish/subscribe session: open it with an environment
 * table, send Hashtable events, optionally carrying one serialized object, and add or remove
 * listeners under a pattern given as a Hashtable or as a string in the transport's own syntax.
 */
package ants.comm;

import java.io.Serializable;
import java.util.Hashtable;

public interface Session {
    public void open(Hashtable env) throws SessionException;

    public void close() throws SessionException;

    public void send(Hashtable msg) throws SessionException;

    public void sendObj(Hashtable msg, Serializable obj) throws SessionException;

    public void addRemoteEventListener(RemoteEventListener rel, Hashtable patt)
            throws SessionException;

    public void addRemoteEventListener(RemoteEventListener rel, String patt)
            throws SessionException;

    public void removeRemoteEventListener(RemoteEventListener rel, Hashtable patt)
            throws SessionException;

    public void removeRemoteEventListener(RemoteEventListener rel, String patt)
            throws SessionException;
}
