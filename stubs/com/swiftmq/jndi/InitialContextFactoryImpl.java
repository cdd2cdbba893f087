/* Stand-in for SwiftMQ's JNDI client, which talks only to a SwiftMQ router: see README.md. */
package com.swiftmq.jndi;

import java.net.URI;
import java.util.Arrays;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.jndi.ActiveMQInitialContextFactory;

/**
 * Hands on to ActiveMQ at the host and port of the smqp:// provider URL: the names in
 * ants.comm.connectionfactory and ants.comm.topic look up a connection factory and a topic.
 */
public class InitialContextFactoryImpl implements InitialContextFactory {
    public Context getInitialContext(Hashtable env) throws NamingException {
        URI provider = URI.create((String) env.get(Context.PROVIDER_URL));
        String factory = (String) env.get("ants.comm.connectionfactory");
        String topic = (String) env.get("ants.comm.topic");
        Hashtable activemq = new Hashtable();
        activemq.put(Context.PROVIDER_URL, "tcp://" + provider.getHost() + ":" + provider.getPort());
        activemq.put("connectionFactoryNames", factory);
        activemq.put("topic." + topic, topic);
        Context context = new ActiveMQInitialContextFactory().getInitialContext(activemq);
        // an ObjectMessage may hold only classes of ants, java.lang and java.util
        ((ActiveMQConnectionFactory) context.lookup(factory))
            .setTrustedPackages(Arrays.asList("ants", "java.lang", "java.util"));
        return context;
    }
}
