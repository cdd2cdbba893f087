/* Stand-in for the Java Shared Data Toolkit, which no registry serves: see README.md. */
package com.sun.media.jsdt;

import com.sun.media.jsdt.impl.JSDTObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Hashtable;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/** One client's connection to a session, served at the host and port of its URL. */
public class Session {
    private final Socket socket;
    private final DataOutputStream out;
    private final Hashtable channels = new Hashtable();
    private final Thread reader = new Thread(this::read);
    private final Semaphore joined = new Semaphore(0);

    Session(URLString url) throws ConnectionException, TimedOutException {
        try {
            InetAddress address = InetAddress.getByName(url.host);
            Socket connected;
            try {
                connected = connect(address, url.port);
            } catch (ConnectException e) {
                try {
                    SessionServer.serve(address, url.port);
                } catch (BindException e2) {
                    // another process has begun to serve it meanwhile
                }
                connected = connect(address, url.port);
            }
            socket = connected;
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            out.writeUTF(url.name);
            out.flush();
        } catch (SocketTimeoutException e) {
            throw new TimedOutException(e);
        } catch (IOException e) {
            throw new ConnectionException(e);
        }
        reader.setName("JSDT " + url);
        reader.setDaemon(true);
        reader.start();
    }

    private static Socket connect(InetAddress address, int port) throws IOException {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(address, port), (int) JSDTObject.timeoutPeriod);
        return socket;
    }

    /**
     * In this stub the client, reliable and ordered arguments are ignored, and every channel
     * shares one ordered TCP connection, whereas JSDT uses reliable and ordered to set each
     * channel's delivery guarantees.
     */
    public synchronized Channel createChannel(Client client, String name, boolean reliable,
                                              boolean ordered, boolean autoJoin)
            throws ConnectionException, TimedOutException {
        Channel channel = (Channel) channels.get(name);
        if (channel == null) {
            channel = new Channel(this, name);
            channels.put(name, channel);
        }
        if (autoJoin) {
            write("join", name, null);
            try {
                if (!joined.tryAcquire(JSDTObject.timeoutPeriod, TimeUnit.MILLISECONDS))
                    throw new TimedOutException(null);
            } catch (InterruptedException e) {
                throw new TimedOutException(e);
            }
        }
        return channel;
    }

    void send(String channel, Data data) throws ConnectionException {
        write("send", channel, data);
    }

    private void write(String op, String channel, Data data) throws ConnectionException {
        synchronized (out) {
            try {
                out.writeUTF(op);
                out.writeUTF(channel);
                if (data != null) data.write(out);
                out.flush();
            } catch (IOException e) {
                throw new ConnectionException(e);
            }
        }
    }

    /** Leaves the session once the server has passed on all that this client sent. */
    public void close(boolean closeConnection) throws ConnectionException {
        // closeConnection is ignored in this stub, which always closes the socket, whereas JSDT
        // closes the connection to the server only when the flag is true.
        try {
            socket.shutdownOutput();
            reader.join(JSDTObject.timeoutPeriod);
            socket.close();
        } catch (IOException | InterruptedException e) {
            throw new ConnectionException(e);
        }
    }

    private void read() {
        try (DataInputStream in =
                 new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
            while (true) {
                String name = in.readUTF();
                if (name.isEmpty()) {
                    joined.release();
                    continue;
                }
                Channel channel = (Channel) channels.get(name);
                Data data = new Data(in);
                if (channel != null) channel.deliver(data);
            }
        } catch (EOFException e) {
            // the server has closed the connection
        } catch (IOException e) {
            JSDTObject.report(e);
        }
    }
}
