/*
 * Converts between key/value event tables and Elvin notifications, and builds Elvin subscription
 * expressions from tables. getEvt copies each notification field except "object", which it
 * deserializes from an opaque byte array under a class filter. getNotif copies a table into a
 * notification field by field. getSubs joins string pairs into an equality expression.
 */
package ants.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import org.elvin.je4.Notification;

public class ElvinParser {
    public ElvinParser() {
    }

    static public Hashtable getEvt(Notification notification) {
        Hashtable evt = new Hashtable();

        for (Enumeration e = notification.keys(); e.hasMoreElements(); ) {
            String key = (String)e.nextElement();

            if (!key.equals("object")) {
                evt.put(key, notification.get(key));
            } else {
                try {
                    byte[] array = notification.getOpaque("object");
                    ByteArrayInputStream bis = new ByteArrayInputStream(array);
                    ObjectInputStream ois = new ObjectInputStream(bis);
                    // The filter accepts only classes under ants, java.lang and java.util and
                    // rejects every other class, so a payload of any other type fails inside
                    // readObject.
                    ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
                        "ants.**;java.lang.*;java.util.*;!*"));

                    evt.put("object", ois.readObject());
                } catch (IOException ioe) {
                    // Deserialization failures are only logged, and the returned table then has no
                    // "object" entry.
                    Debug.error(ioe);
                } catch (ClassCastException cce) {
                    Debug.error(cce);
                } catch (ClassNotFoundException cnfe) {
                    Debug.error(cnfe);
                }
            }
        }

        return evt;
    }

    static public Notification getNotif(Hashtable evt) {
        Notification notif = new Notification();

        for (Enumeration e = evt.keys(); e.hasMoreElements(); ) {
            String key = (String)e.nextElement();
            Object value = evt.get(key);

            notif.put(key, value);
        }

        return notif;
    }

    static public String getSubs(Hashtable evt) {
        StringBuffer sb = new StringBuffer("");

        for (Enumeration e = evt.keys(); e.hasMoreElements(); ) {
            String key = (String)e.nextElement();
            String value = (String)evt.get(key);
            // Backslashes are escaped before quotes so that the backslashes added in front of
            // quotes are not doubled; for a=x'y this appends " a == 'x\'y' && ".
            sb.append(" " + key + " == '" + value.replace("\\", "\\\\").replace("'", "\\'") + "'" + " && ");
            evt.put(key, value);
        }

        String elvinSub = sb.toString();
        // Cutting four characters removes the trailing " && "; an empty table makes the end index
        // negative, so substring throws.
        return elvinSub.substring(0, elvinSub.length() - 4);
    }
}
