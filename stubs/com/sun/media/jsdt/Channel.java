/* Stand-in for the Java Shared Data Toolkit, which no registry serves: see README.md. */
package com.sun.media.jsdt;

import java.util.Vector;

public class Channel {
    private final Session session;
    private final String name;
    private final Vector consumers = new Vector();

    Channel(Session session, String name) {
        this.session = session;
        this.name = name;
    }

    public void addConsumer(Client client, ChannelConsumer consumer) {
        consumers.add(consumer);
    }

    /** Hands data to the consumers of every client joined to this channel, the sender's included. */
    public void sendToAll(Client sender, Data data)
            throws ConnectionException, InvalidClientException, NoSuchChannelException,
                   NoSuchClientException, NoSuchSessionException, PermissionDeniedException,
                   TimedOutException {
        session.send(name, data);
    }

    void deliver(Data data) {
        for (Object consumer : consumers.toArray()) ((ChannelConsumer) consumer).dataReceived(data);
    }
}
