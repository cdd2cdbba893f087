/* Stand-in for the Elvin client library (org.elvin.je4), which no registry serves: see README.md. */
package org.elvin.je4;

import java.util.Vector;

public class Subscription {
    final String expression;
    int id;
    private final Vector listeners = new Vector();

    public Subscription(String expression) {
        this.expression = expression;
    }

    public void addNotificationListener(NotificationListener listener) {
        listeners.add(listener);
    }

    /** A listener that fails does not stop the delivery of later notifications. */
    void deliver(Notification notification) {
        for (Object listener : listeners.toArray()) {
            try {
                ((NotificationListener) listener).notificationAction(notification);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
