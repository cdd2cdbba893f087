/*
 * Callback through which a session hands over each received event as a Hashtable.
 */
package ants.comm;

import java.util.Hashtable;

public interface RemoteEventListener {
    public void eventArrived(Hashtable event);
}
