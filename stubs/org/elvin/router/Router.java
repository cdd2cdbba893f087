/* Stand-in for the Elvin router, which no registry serves: see README.md. */
package org.elvin.router;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens on port 2917 of this machine, keeps each client's subscriptions and delivers a
 * notification to each subscription whose expression it satisfies.
 */
public class Router {
    private static final Vector clients = new Vector();

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(2917, 50, InetAddress.getLoopbackAddress());
        System.out.println("Elvin router on " + server.getLocalSocketAddress());
        while (true) new Client(server.accept()).start();
    }

    private static class Client extends Thread {
        private final Socket socket;
        private final ObjectOutputStream out;
        private final Map<Integer, Predicate<Map>> subscriptions = new ConcurrentHashMap<>();

        Client(Socket socket) throws IOException {
            this.socket = socket;
            out = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            out.flush();
        }

        public void run() {
            clients.add(this);
            try (ObjectInputStream in =
                     new ObjectInputStream(new BufferedInputStream(socket.getInputStream()))) {
                in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
                    "org.elvin.je4.Notification;java.lang.*;java.util.*;!*"));
                while (true) {
                    String op = in.readUTF();
                    int id = in.readInt();
                    Object value = in.readObject();
                    if (op.equals("sub")) {
                        try {
                            subscriptions.put(id, new Expression((String) value).parse());
                        } catch (IllegalArgumentException e) {
                            System.err.println("Bad subscription " + value + ": " + e.getMessage());
                        }
                        acknowledge(id);
                    } else if (op.equals("unsub")) {
                        subscriptions.remove(id);
                    } else {
                        for (Object client : clients.toArray()) ((Client) client).deliver((Map) value);
                    }
                }
            } catch (EOFException e) {
                // the client has closed the connection
            } catch (IOException | ClassNotFoundException e) {
                System.err.println(e);
            } finally {
                clients.remove(this);
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }

        private void acknowledge(int id) throws IOException {
            synchronized (out) {
                out.writeInt(id);
                out.writeObject(null);
                out.flush();
            }
        }

        private void deliver(Map notification) {
            synchronized (out) {
                try {
                    for (Map.Entry<Integer, Predicate<Map>> sub : subscriptions.entrySet()) {
                        if (!sub.getValue().test(notification)) continue;
                        out.writeInt(sub.getKey());
                        out.writeObject(notification);
                        out.reset();
                    }
                    out.flush();
                } catch (IOException e) {
                    clients.remove(this);
                }
            }
        }
    }

    /**
     * A subscription expression: comparisons of an attribute with a number or a quoted string
     * (== != < <= > >=), joined by && and ||, with parentheses.
     */
    static class Expression {
        /**
         * Only comparisons joined by && and || are accepted here, while Elvin's own subscription
         * language also has functions such as require(), which this tokenizer rejects as
         * unexpected text.
         */
        private static final Pattern TOKEN = Pattern.compile(
            "\\s*(\\|\\||&&|[=!<>]=|[<>()]|'(?:[^'\\\\]|\\\\.)*'|\"(?:[^\"\\\\]|\\\\.)*\"|-?\\d+(?:\\.\\d+)?|[A-Za-z_][\\w.]*)");
        private final List<String> tokens = new ArrayList<>();
        private int at;
        private String token;

        Expression(String text) {
            Matcher matcher = TOKEN.matcher(text);
            int end = 0;
            while (matcher.find() && matcher.start() == end) {
                tokens.add(matcher.group(1));
                end = matcher.end();
            }
            if (!text.substring(end).isBlank())
                throw new IllegalArgumentException("unexpected " + text.substring(end));
            next();
        }

        private void next() {
            token = at < tokens.size() ? tokens.get(at++) : null;
        }

        Predicate<Map> parse() {
            Predicate<Map> result = or();
            if (token != null) throw new IllegalArgumentException("unexpected " + token);
            return result;
        }

        private Predicate<Map> or() {
            Predicate<Map> result = and();
            while ("||".equals(token)) {
                next();
                result = result.or(and());
            }
            return result;
        }

        private Predicate<Map> and() {
            Predicate<Map> result = term();
            while ("&&".equals(token)) {
                next();
                result = result.and(term());
            }
            return result;
        }

        private Predicate<Map> term() {
            if ("(".equals(token)) {
                next();
                Predicate<Map> result = or();
                expect(")");
                return result;
            }
            String name = token;
            if (name == null || !Character.isLetter(name.charAt(0)) && name.charAt(0) != '_')
                throw new IllegalArgumentException("expected an attribute, found " + name);
            next();
            String op = token;
            if (op == null || !op.matches("[=!<>]=|[<>]"))
                throw new IllegalArgumentException("expected a comparison, found " + op);
            next();
            String literal = token;
            if (literal == null) throw new IllegalArgumentException("expected a value");
            next();
            Object value = literal.charAt(0) == '\'' || literal.charAt(0) == '"'
                ? literal.substring(1, literal.length() - 1).replaceAll("\\\\(.)", "$1")
                : Double.valueOf(literal);
            return notification -> compare(notification.get(name), op, value);
        }

        private void expect(String wanted) {
            if (!wanted.equals(token)) throw new IllegalArgumentException("expected " + wanted);
            next();
        }

        /** A missing attribute, or a string compared with a number, does not match. */
        private static boolean compare(Object actual, String op, Object value) {
            int order;
            if (actual instanceof Number && value instanceof Double)
                order = Double.compare(((Number) actual).doubleValue(), (Double) value);
            else if (actual instanceof String && value instanceof String)
                order = ((String) actual).compareTo((String) value);
            else
                return false;
            switch (op) {
            case "==": return order == 0;
            case "!=": return order != 0;
            case "<": return order < 0;
            case "<=": return order <= 0;
            case ">": return order > 0;
            default: return order >= 0;
            }
        }
    }
}
