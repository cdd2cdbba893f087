/*
 * Implements ants.comm.Session over one JSDT channel, doing content-based routing locally. open
 * joins the session and channel named in env and registers this object as the channel's consumer,
 * so data sent on the channel arrives in dataReceived. Listeners are kept in subscriptions, a
 * table from pattern Hashtable to a Vector of listeners. Each arrival is matched against those
 * patterns on a new EventHandler thread. send and sendObj broadcast a Hashtable to all channel
 * members.
 */
package ants.comm.jsdt;

import ants.comm.RemoteEventListener;
import ants.comm.SessionException;
import ants.util.JSDTParser;

import com.sun.media.jsdt.Channel;
import com.sun.media.jsdt.ChannelConsumer;
import com.sun.media.jsdt.ConnectionException;
import com.sun.media.jsdt.Data;
import com.sun.media.jsdt.InvalidClientException;
import com.sun.media.jsdt.NoSuchChannelException;
import com.sun.media.jsdt.NoSuchClientException;
import com.sun.media.jsdt.NoSuchSessionException;
import com.sun.media.jsdt.PermissionDeniedException;
import com.sun.media.jsdt.SessionFactory;
import com.sun.media.jsdt.TimedOutException;
import com.sun.media.jsdt.URLString;
import com.sun.media.jsdt.impl.JSDTObject;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Session implements ants.comm.Session,ChannelConsumer{

    private Hashtable env;
    /**
     * Assigned in open, so listener registration must follow open; it is read by every
     * EventHandler thread. Hashtable keys compare by content, so equal patterns share one Vector.
     */
    private Hashtable subscriptions;
    private Channel channel;
    private String separator="^";
    private String sessionName="default";
    private JSDTClient client;
    private int hostport=4461;
    private String type="socket";
    com.sun.media.jsdt.Session session;


    public void open (Hashtable env)
	throws SessionException {
  	try {
	    // timeoutPeriod is a static field of JSDTObject, so this value applies to all JSDT
	    // activity in the process.
	    JSDTObject.timeoutPeriod = 50*1000; // 50segundos

	    String booksess=(String) env.get("ants.comm.session");
	    String hostmachine=(String) env.get("java.naming.provider.url");
	    // ants.comm.port must hold a decimal number; a missing or malformed value is wrapped as
	    // SessionException by the catch below.
	    hostport =Integer.parseInt((String)env.get("ants.comm.port"));
	    type=(String) env.get("ants.comm.type");
	    String booktopic=(String) env.get("ants.comm.channel");

     // create objects.
	    URLString server = URLString.createSessionURL(hostmachine, hostport, type, booksess);
	    // The current time in milliseconds becomes the client name, so clients opened in the same
	    // millisecond share a name.
	    String timestamp=String.valueOf(System.currentTimeMillis());
	    client = new JSDTClient(timestamp);
	    session = SessionFactory.createSession(client, server, true);
	    channel = session.createChannel(client,booktopic, true, true, true);
	    // From here on JSDT calls dataReceived for each item sent on the channel.
	    channel.addConsumer(client,this);
	    subscriptions=new Hashtable();}
  	catch (com.sun.media.jsdt.PermissionDeniedException e) {throw new SessionException(e);}
	catch (Exception e) {throw new SessionException(e);}

    }

    public void close()
	throws SessionException{
	try{
	    session.close(true);}
	catch(Exception e){throw new SessionException(e);}
    }

    public void send(Hashtable msg)
	throws SessionException {
	try{
	    Data datos=new Data(msg);
	    datos.setPriority(1);
	    channel.sendToAll(client,datos);}
	catch (ConnectionException e) {throw new SessionException(e);}
	catch (InvalidClientException e) {throw new SessionException(e);}
	catch (NoSuchChannelException e) {throw new SessionException(e);}
	catch (NoSuchClientException e) {throw new SessionException(e);}
	catch (NoSuchSessionException e) {throw new SessionException(e);}
	catch (PermissionDeniedException e) {throw new SessionException(e);}
	catch (TimedOutException e) {throw new SessionException(e);}
    }

    public void sendObj(Hashtable msg, Serializable obj)
	throws SessionException {
	try{
	    // The object is stored under the key "object" in the caller's own table, so msg keeps that
	    // entry after the call returns.
	    msg.put("object",obj);
	    Data datos=new Data(msg);
	    datos.setPriority(1);
	    channel.sendToAll(client,datos);}
	catch (ConnectionException e) {throw new SessionException(e);}
	catch (InvalidClientException e) {throw new SessionException(e);}
	catch (NoSuchChannelException e) {throw new SessionException(e);}
	catch (NoSuchClientException e) {throw new SessionException(e);}
	catch (NoSuchSessionException e) {throw new SessionException(e);}
	catch (PermissionDeniedException e) {throw new SessionException(e);}
	catch (TimedOutException e) {throw new SessionException(e);}

    }

    public void addRemoteEventListener(RemoteEventListener rel,Hashtable sel)
	throws SessionException{

	// Vector allows duplicates, so adding the same listener twice under one pattern makes it
	// notified twice per matching event.
	if (subscriptions.containsKey(sel))
	    ((Vector)subscriptions.get(sel)).add(rel);
	else{
	    Vector subs=new Vector();
	    subs.addElement(rel);
	    subscriptions.put(sel,subs);
	}}

    public void addRemoteEventListener(RemoteEventListener rel,String sel)
	throws SessionException{
	// The string pattern is converted to the Hashtable form that EventHandler compares field by
	// field.
	Hashtable patron=JSDTParser.getEvt(sel);
	if (subscriptions.containsKey(patron))
	    ((Vector)subscriptions.get(patron)).add(rel);
	else{
	    Vector subs=new Vector();
	    subs.add(rel);
	    subscriptions.put(patron,subs);
	}}


    public void removeRemoteEventListener(RemoteEventListener rel, Hashtable sel)
	throws SessionException{
	// Vector.remove drops only the first occurrence of the listener; the pattern entry is
	// discarded once its Vector is empty, and an unknown pattern raises SessionException.
	if (subscriptions.containsKey(sel)){
	    Vector subs=(Vector)subscriptions.get(sel);
	    subs.remove(rel);
	    if (subs.size()==0) subscriptions.remove(sel);}
	else {throw new SessionException("Subscription does not exist");}
    }

    public void removeRemoteEventListener(RemoteEventListener rel, String sel)
	throws SessionException{
	removeRemoteEventListener(rel,JSDTParser.getEvt(sel));
    }

    /**
     * Called by JSDT for each arriving item; since every item gets its own thread, listeners may
     * see events in a different order from their arrival.
     */
    public void dataReceived(Data msg){
	new EventHandler(subscriptions,msg).start();
    }

    /**
     * Splits on the separator into alternating key and value tokens, so "a^1^b^2" gives {a=1,
     * b=2}; an odd token count makes nextToken throw NoSuchElementException.
     */
    private Hashtable parseEvent(String evento){
	Hashtable result=new Hashtable();
	StringTokenizer st=new StringTokenizer(evento,separator);
	while (st.hasMoreTokens()){
	    result.put(st.nextToken(),st.nextToken());}
	return result;
    }

}
