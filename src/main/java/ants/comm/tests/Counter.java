/*
 * Counts the events delivered to it as a remote event listener, and tests read the total through
 * getCnt.
 */
package ants.comm.tests;

import ants.comm.RemoteEventListener;

import java.util.Hashtable;

public class Counter implements RemoteEventListener
{
    public int cnt = 0;
    
    public void eventArrived(Hashtable event)
    {
        this.cnt++;
    }
    
    public int getCnt()
    {
        return this.cnt;
    }
}
