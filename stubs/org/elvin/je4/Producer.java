/* Stand-in for the Elvin client library (org.elvin.je4), which no registry serves: see README.md. */
package org.elvin.je4;

import java.io.IOException;

public class Producer {
    private final Connection connection;

    public Producer(Connection connection) {
        this.connection = connection;
    }

    public void notify(Notification notification) throws IOException {
        connection.write("notify", 0, notification);
    }
}
