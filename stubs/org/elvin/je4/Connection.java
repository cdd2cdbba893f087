/* Stand-in for the Elvin client library (org.elvin.je4), which no registry serves: see README.md. */
package org.elvin.je4;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.URI;
import java.util.Hashtable;
import java.util.concurrent.Semaphore;

/** A connection to the router at an elvin://host:port URL (port 2917 when none is given). */
public class Connection {
    private final Socket socket;
    private final ObjectOutputStream out;
    private final Hashtable subscriptions = new Hashtable();
    private int lastId;
    private final Semaphore acknowledged = new Semaphore(0);
    private final Thread reader = new Thread(this::read, "Elvin connection");

    public Connection(String url) throws IOException {
        URI uri = URI.create(url);
        socket = new Socket(uri.getHost(), uri.getPort() < 0 ? 2917 : uri.getPort());
        // Frames travel as Java serialized objects, which only the Router stub in this program
        // reads; a real Elvin client speaks the Elvin wire protocol, which clients written in
        // other languages also use.
        out = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        out.flush();
        reader.setDaemon(true);
        reader.start();
    }

    synchronized void write(String op, int id, Object value) throws IOException {
        out.writeUTF(op);
        out.writeInt(id);
        out.writeObject(value);
        out.reset();
        out.flush();
    }

    /** Returns once the router holds the subscription. */
    synchronized void subscribe(Subscription subscription) throws IOException {
        subscription.id = ++lastId;
        subscriptions.put(subscription.id, subscription);
        write("sub", subscription.id, subscription.expression);
        acknowledged.acquireUninterruptibly();
    }

    synchronized void unsubscribe(Subscription subscription) throws IOException {
        subscriptions.remove(subscription.id);
        write("unsub", subscription.id, null);
    }

    /** Closes once the router has passed on all that this connection sent. */
    public void close() throws IOException {
        socket.shutdownOutput();
        try {
            reader.join();
        } catch (InterruptedException e) {
        }
        socket.close();
    }

    private void read() {
        try (ObjectInputStream in =
                 new ObjectInputStream(new BufferedInputStream(socket.getInputStream()))) {
            in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
                    "org.elvin.je4.Notification;java.lang.*;java.util.*;!*"));
            while (true) {
                Subscription subscription = (Subscription) subscriptions.get(in.readInt());
                Notification notification = (Notification) in.readObject();
                if (notification == null) acknowledged.release();
                else if (subscription != null) subscription.deliver(notification);
            }
        } catch (EOFException e) {
            // the router has closed the connection
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
