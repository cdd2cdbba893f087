/* Stand-in for the Elvin client library (org.elvin.je4), which no registry serves: see README.md. */
package org.elvin.je4;

import java.io.IOException;

public class Consumer {
    private final Connection connection;

    public Consumer(Connection connection) {
        this.connection = connection;
    }

    public void addSubscription(Subscription subscription) throws IOException {
        connection.subscribe(subscription);
    }

    public void removeSubscription(Subscription subscription) throws IOException {
        connection.unsubscribe(subscription);
    }
}
