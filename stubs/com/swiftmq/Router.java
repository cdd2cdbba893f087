/* Stand-in for the SwiftMQ router, which no registry serves: see README.md. */
package com.swiftmq;

import org.apache.activemq.broker.BrokerService;

/** Runs an ActiveMQ broker, not persistent, on port 4001 of this machine. */
public class Router {
    public static void main(String[] args) throws Exception {
        BrokerService broker = new BrokerService();
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.addConnector("tcp://localhost:4001");
        broker.start();
        System.out.println("JMS broker on tcp://localhost:4001");
        broker.waitUntilStopped();
    }
}
