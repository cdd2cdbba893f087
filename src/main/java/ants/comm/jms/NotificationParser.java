/*
 * Hands each asynchronously delivered JMS message to a new JmsDispatcher thread, which passes it
 * to the wrapped listener.
 */
package ants.comm.jms;

import ants.comm.RemoteEventListener;

import javax.jms.Message;
import javax.jms.MessageListener;

public class NotificationParser implements MessageListener{
    RemoteEventListener subs;
    public NotificationParser(RemoteEventListener subs){
	this.subs=subs;
	}

    public void onMessage(Message message){
	new JmsDispatcher(subs,message).start();}

}
