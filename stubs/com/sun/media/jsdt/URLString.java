/* Stand-in for the Java Shared Data Toolkit, which no registry serves: see README.md. */
package com.sun.media.jsdt;

public class URLString {
    final String host;
    final int port;
    final String type;
    final String name;

    private URLString(String host, int port, String type, String name) {
        this.host = host;
        this.port = port;
        this.type = type;
        this.name = name;
    }

    /** A null host is this machine. */
    public static URLString createSessionURL(String host, int port, String type, String name) {
        return new URLString(host, port, type, name);
    }

    public String toString() {
        return "jsdt://" + host + ":" + port + "/" + type + "/Session/" + name;
    }
}
