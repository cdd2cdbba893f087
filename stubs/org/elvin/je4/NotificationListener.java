/* Stand-in for the Elvin client library (org.elvin.je4), which no registry serves: see README.md. */
package org.elvin.je4;

public interface NotificationListener {
    public void notificationAction(Notification notification);
}
