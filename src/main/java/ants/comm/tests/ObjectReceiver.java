/*
 * Keeps the JavaObject found under the "object" key of the latest event received; each event
 * overwrites the previous one.
 */
package ants.comm.tests;

import ants.comm.RemoteEventListener;

import java.util.Hashtable;

public class ObjectReceiver implements RemoteEventListener
{
    private JavaObject obj;
    
    public void eventArrived(Hashtable event)
    {
        this.obj = (JavaObject)event.get("object");
    }
    
    public JavaObject getObj()
    {
        return this.obj;
    }
}
