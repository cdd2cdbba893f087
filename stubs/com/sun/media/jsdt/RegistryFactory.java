/* Stand-in for the Java Shared Data Toolkit, which no registry serves: see README.md. */
package com.sun.media.jsdt;

import java.util.Hashtable;

/** The registry keeps its process alive, so that the sessions that it serves go on. */
public class RegistryFactory {
    private static final Hashtable registries = new Hashtable();

    public static boolean registryExists(String type) {
        return registries.containsKey(type);
    }

    public static synchronized void startRegistry(String type) {
        if (registryExists(type)) return;
        Thread registry = new Thread("JSDT " + type + " registry") {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(Long.MAX_VALUE);
                    } catch (InterruptedException e) {
                    }
                }
            }
        };
        registry.start();
        registries.put(type, registry);
    }
}
