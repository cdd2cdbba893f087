/*
 * Publishes to and subscribes on a single JMS topic found through JNDI, presenting it as an
 * ants.comm.Session. open must run first. It builds the connection, a non-transacted
 * auto-acknowledge session and a non-persistent publisher, which send and sendObj then share. Each
 * listener registration creates its own topic subscriber with a message selector and stores it
 * under its pattern, so the matching remove call can close it. JMS and naming errors are wrapped
 * in SessionException.
 */
package ants.comm.jms;

import ants.comm.RemoteEventListener;
import ants.comm.SessionException;
import ants.util.JmsParser;

import java.io.Serializable;
import java.util.Hashtable;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class Session implements ants.comm.Session{

    private Hashtable env;
    private String sessionName="default";
    /**
     * Maps each pattern, a Hashtable or a selector string, to the TopicSubscriber created for it;
     * registering an equal pattern again overwrites the stored subscriber.
     */
    private Hashtable subscriptions=new Hashtable();

    protected TopicConnection connection;
    protected Topic topic;
    protected TopicSession session;
    protected TopicSubscriber subscriber;
    protected TopicPublisher publisher;

    public void open (Hashtable env)
	throws SessionException{
	try{
	    // env serves both as the JNDI properties and as the source of the
	    // ants.comm.connectionfactory and ants.comm.topic names looked up below.
	    Context ctx=new InitialContext(env);
	    TopicConnectionFactory connectionFactory = (TopicConnectionFactory)
		ctx.lookup((String)env.get("ants.comm.connectionfactory"));
	    connection =
		connectionFactory.createTopicConnection();
	    session = connection.createTopicSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
	    topic =(Topic)
		ctx.lookup((String)env.get("ants.comm.topic"));

	    publisher= session.createPublisher(topic);
	    publisher.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
	    // JMS delivers nothing to consumers until the connection is started; subscribers added
	    // after this point receive messages at once.
	    connection.start();}
	catch (NamingException e) {throw new SessionException(e);}
	catch (JMSException e) {throw new SessionException(e);}
    }




    public void close()
	throws SessionException{
	try {
	    // Closed in reverse order of creation; closing the connection also closes any subscribers
	    // still registered on its session.
	    publisher.close();
	    session.close();
	    connection.close();}
	catch (JMSException e) {throw new SessionException(e);}
    }

    public void send(Hashtable msg)
	throws SessionException {
	try{publisher.publish(JmsParser.getMsg(session,msg));}
	catch (JMSException e) {throw new SessionException(e);}
    }

    public void sendObj(Hashtable msg, Serializable obj)
	throws SessionException{
	try{publisher.publish(JmsParser.getObjMsg(session,msg,obj));}
	catch (JMSException e) {throw new SessionException(e);}
    }

    public void addRemoteEventListener(RemoteEventListener subs,Hashtable patt)
	throws SessionException{
	try{
	    NotificationParser notifParser=new NotificationParser(subs);
	    // JmsParser.getSubs turns the Hashtable pattern into a JMS message selector; passing false
	    // for noLocal means messages this connection publishes are delivered to it too.
	    TopicSubscriber topicSubscriber=session.createSubscriber(topic,
								     JmsParser.getSubs(patt),
								     false);
	    topicSubscriber.setMessageListener(notifParser);
	    subscriptions.put(patt,topicSubscriber);}
	catch (JMSException e) {throw new SessionException(e);}
    }

    public void addRemoteEventListener(RemoteEventListener subs,String patt)
	throws SessionException{
	try{
	    NotificationParser notifParser=new NotificationParser(subs);
	    // The string is used as the JMS message selector unchanged.
	    TopicSubscriber topicSubscriber=session.createSubscriber(topic,
								     patt,
								     false);
	    topicSubscriber.setMessageListener(notifParser);
	    subscriptions.put(patt,topicSubscriber);}
	catch (JMSException e) {throw new SessionException(e);}
    }

    public void removeRemoteEventListener(RemoteEventListener subs,Hashtable patt)
	throws SessionException{
	try{
	    ((TopicSubscriber) subscriptions.get(patt)).close();
	    subscriptions.remove(patt);}
	catch (JMSException e) {throw new SessionException(e);}
    }
    public void removeRemoteEventListener(RemoteEventListener subs,String patt)
	throws SessionException{
	try{
	    ((TopicSubscriber) subscriptions.get(patt)).close();
	    subscriptions.remove(patt);}
	catch (JMSException e) {throw new SessionException(e);}
    }
}
