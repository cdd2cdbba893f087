/* Stand-in for the Java Shared Data Toolkit, which no registry serves: see README.md. */
package com.sun.media.jsdt;

import com.sun.media.jsdt.impl.JSDTObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Serves the sessions at one host and port: data sent on a channel goes to every connection
 * joined to that channel of the same session. A join is answered with an empty channel name.
 */
class SessionServer extends Thread {
    private final ServerSocket server;
    private final Vector connections = new Vector();

    private SessionServer(ServerSocket server) {
        super("JSDT server " + server.getLocalSocketAddress());
        this.server = server;
        setDaemon(true);
    }

    static void serve(InetAddress address, int port) throws IOException {
        new SessionServer(new ServerSocket(port, 50, address)).start();
    }

    public void run() {
        try {
            while (true) new Connection(server.accept()).start();
        } catch (IOException e) {
            JSDTObject.report(e);
        }
    }

    private class Connection extends Thread {
        private final Socket socket;
        private final DataOutputStream out;
        private final Set channels = Collections.synchronizedSet(new HashSet());
        private String session;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            setDaemon(true);
        }

        public void run() {
            try (DataInputStream in =
                     new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
                session = in.readUTF();
                connections.add(this);
                while (true) {
                    String op = in.readUTF();
                    String channel = in.readUTF();
                    if (op.equals("join")) {
                        channels.add(channel);
                        deliver("", null);
                        continue;
                    }
                    Data data = new Data(in);
                    for (Object each : connections.toArray()) {
                        Connection to = (Connection) each;
                        if (to.session.equals(session) && to.channels.contains(channel))
                            to.deliver(channel, data);
                    }
                }
            } catch (EOFException e) {
                // the client has left
            } catch (IOException e) {
                JSDTObject.report(e);
            } finally {
                connections.remove(this);
                try {
                    socket.close();
                } catch (IOException e) {
                    JSDTObject.report(e);
                }
            }
        }

        private void deliver(String channel, Data data) {
            synchronized (out) {
                try {
                    out.writeUTF(channel);
                    if (data != null) data.write(out);
                    out.flush();
                } catch (IOException e) {
                    connections.remove(this);
                }
            }
        }
    }
}
