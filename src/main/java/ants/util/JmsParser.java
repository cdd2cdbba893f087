/*
 * Converts between key/value event tables and JMS object messages, and builds JMS message
 * selectors. Table entries become message properties, and getObjMsg also sets a serializable body.
 * getEvt turns the properties back into a table and adds the body under "object" when it is not
 * null. getSubs joins string pairs into a selector with single-quoted literals.
 */
package ants.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.TopicSession;

public class JmsParser {
    public JmsParser() {
    }

    public static ObjectMessage getMsg(TopicSession session, Hashtable evt)
            throws JMSException {
        ObjectMessage msg = session.createObjectMessage();
        // The null body means getEvt adds no "object" entry for this message.
        msg.setObject(null);

        for (Enumeration e = evt.keys(); e.hasMoreElements(); ) {
            String key = (String)e.nextElement();
            // JMS accepts only strings and primitive wrapper types as property values, so any
            // other value makes this call throw.
            msg.setObjectProperty(key, evt.get(key));
        }
        return msg;
    }

    public static ObjectMessage getObjMsg(TopicSession session, Hashtable evt,
                                          Serializable obj)
            throws JMSException {
        ObjectMessage msg = session.createObjectMessage();
        msg.setObject(obj);

        for (Enumeration e = evt.keys(); e.hasMoreElements(); ) {
            String key = (String)e.nextElement();
            msg.setObjectProperty(key, evt.get(key));
        }
        return msg;
    }

    public static Hashtable getEvt(Message message) throws JMSException {
        // Each received message is assumed to be an ObjectMessage; any other kind throws
        // ClassCastException.
        ObjectMessage omessage = (ObjectMessage)message;
        Enumeration propertyNames = omessage.getPropertyNames();
        Hashtable evt = new Hashtable();

        while (propertyNames.hasMoreElements()) {
            String propertyName = (String)propertyNames.nextElement();
            evt.put(propertyName, omessage.getObjectProperty(propertyName));
        }

        Serializable obj = omessage.getObject();
        if (obj != null)
            evt.put("object", obj);

        return evt;
    }

    static public String getSubs(Hashtable evt) {
        StringBuffer sb = new StringBuffer("");

        for (Enumeration e = evt.keys(); e.hasMoreElements(); ) {
            String key = (String)e.nextElement();
            String value = (String)evt.get(key);
            // Quotes are doubled as selector syntax requires, so O'Brien becomes 'O''Brien'.
            sb.append(" " + key + " = '" + value.replace("'", "''") + "'" + " AND ");
            evt.put(key, value);
        }

        String jmsSub = sb.toString();
        // Cutting four characters from the final " AND " leaves a trailing space.
        return jmsSub.substring(0, jmsSub.length() - 4);
    }
}
