/*
 * Turns Elvin notifications into string tables and builds escaped Elvin equality subscriptions
 * from tables.
 */
package ants.util;

import java.util.Enumeration;
import java.util.Hashtable;

import org.elvin.je4.Notification;

public class EventParser {
    public EventParser() {
    }

    static public Hashtable getEvt(Notification notification) {
        Hashtable evt = new Hashtable();

        for (Enumeration e = notification.keys(); e.hasMoreElements(); ) {
            String key = (String)e.nextElement();
            // Every field is cast to String, so a notification carrying any other value type
            // throws ClassCastException.
            evt.put(key, (String)notification.get(key));
        }

        return evt;
    }

    static public String getSubs(Hashtable evt) {
        StringBuffer sb = new StringBuffer("");

        for (Enumeration e = evt.keys(); e.hasMoreElements(); ) {
            String key = (String)e.nextElement();
            String value = (String)evt.get(key);
            sb.append(" " + key + " == '" + value.replace("\\", "\\\\").replace("'", "\\'") + "'" + " && ");
            evt.put(key, value);
        }

        String elvinSub = sb.toString();
        // Four characters are dropped to remove the final " && " separator.
        return elvinSub.substring(0, elvinSub.length() - 4);
    }
}
