/*
 * Delivers one JMS message to a RemoteEventListener on its own thread, converting it with
 * JmsParser and holding the listener's lock while it runs.
 */
package ants.comm.jms;

import ants.comm.RemoteEventListener;
import ants.util.Debug;
import ants.util.JmsParser;

import javax.jms.JMSException;
import javax.jms.Message;

public class JmsDispatcher extends Thread{

    private RemoteEventListener caller;
    private Message event;

    public JmsDispatcher(RemoteEventListener caller, Message event) {
	this.caller=caller;
	this.event=event;}

    public void run(){
	// one event at a time for each listener
	try { synchronized (caller) {caller.eventArrived(JmsParser.getEvt(event));}}
	catch (JMSException e) {Debug.error(e);}
    }



}
