/*
 * Implements the session contract over an Elvin connection. open builds the connection and a
 * producer and consumer on it, so it must run before any other call. send and sendObj turn the
 * Hashtable into a notification through ElvinParser. Each listener gets its own Subscription,
 * whose notifications are converted back to Hashtables. The subscriptions table, keyed by the
 * pattern given when adding, is what removal looks up, so removal needs an equal pattern and
 * ignores the listener argument.
 */
package ants.comm.elvin;

import ants.comm.RemoteEventListener;
import ants.comm.SessionException;
import ants.util.ElvinParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

import org.elvin.je4.Connection;
import org.elvin.je4.Consumer;
import org.elvin.je4.Notification;
import org.elvin.je4.NotificationListener;
import org.elvin.je4.Producer;
import org.elvin.je4.Subscription;

public class Session implements ants.comm.Session{

    /**
     * Maps each pattern object given when adding, whether a Hashtable or a string, to its
     * Subscription, so that unsubscribe can find it by an equal key.
     */
    private Hashtable subscriptions=new Hashtable();

    protected Connection connection;
    protected Producer producer;
    protected Consumer consumer;

    /** java.naming.provider.url is elvin://host:port, or a host with the port in ants.comm.port. */
    public void open (Hashtable env)
	throws SessionException{
	String url=(String)env.get("java.naming.provider.url");
	if (!url.startsWith("elvin:"))
	    url="elvin://"+url+":"+env.get("ants.comm.port");
	try{
	    connection=new Connection(url);
	    producer=new Producer(connection);
	    consumer=new Consumer(connection);}
	catch (IOException e) {throw new SessionException(e);}
    }

    public void close()
	throws SessionException{
	try {connection.close();}
	catch (IOException e) {throw new SessionException(e);}
    }

    public void send(Hashtable msg)
	throws SessionException {
	try{producer.notify(ElvinParser.getNotif(msg));}
	catch (IOException e) {throw new SessionException(e);}
    }

    public void sendObj(Hashtable msg, Serializable obj)
	throws SessionException{
	try{
	    // The object is serialized to bytes, and the stream is closed first so that all of it is
	    // flushed. The bytes travel in the notification's object field, alongside the message's
	    // own fields.
	    ByteArrayOutputStream bytes=new ByteArrayOutputStream();
	    ObjectOutputStream out=new ObjectOutputStream(bytes);
	    out.writeObject(obj);
	    out.close();
	    Notification notif=ElvinParser.getNotif(msg);
	    notif.put("object",bytes.toByteArray());
	    producer.notify(notif);}
	catch (IOException e) {throw new SessionException(e);}
    }

    public void addRemoteEventListener(RemoteEventListener subs,Hashtable patt)
	throws SessionException{
	// The Hashtable is turned into an Elvin subscription expression, but the table itself is the
	// key kept for removal.
	subscribe(subs,patt,ElvinParser.getSubs(patt));
    }

    public void addRemoteEventListener(RemoteEventListener subs,String patt)
	throws SessionException{
	// A string pattern is already an Elvin expression and serves as its own key.
	subscribe(subs,patt,patt);
    }

    private void subscribe(final RemoteEventListener subs,Object patt,String expression)
	throws SessionException{
	Subscription subscription=new Subscription(expression);
	// Each notification matching the expression is converted by ElvinParser into a Hashtable and
	// handed to the listener.
	subscription.addNotificationListener(new NotificationListener(){
		public void notificationAction(Notification notif){
		    subs.eventArrived(ElvinParser.getEvt(notif));}});
	try{
	    consumer.addSubscription(subscription);
	    // The pattern is recorded only after the consumer has accepted the subscription, so a
	    // failed add leaves nothing to remove.
	    subscriptions.put(patt,subscription);}
	catch (IOException e) {throw new SessionException(e);}
    }

    public void removeRemoteEventListener(RemoteEventListener subs,Hashtable patt)
	throws SessionException{
	unsubscribe(patt);
    }

    public void removeRemoteEventListener(RemoteEventListener subs,String patt)
	throws SessionException{
	unsubscribe(patt);
    }

    private void unsubscribe(Object patt)
	throws SessionException{
	Subscription subscription=(Subscription) subscriptions.remove(patt);
	// An unknown pattern raises a SessionException built from this message, whose getException is
	// therefore the exception itself.
	if (subscription==null) throw new SessionException("Subscription does not exist");
	try{consumer.removeSubscription(subscription);}
	catch (IOException e) {throw new SessionException(e);}
    }
}
