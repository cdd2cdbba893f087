/*
 * Runs the shared transport tests over JMS, with a SwiftMQ router started once on port 4001 and
 * patterns rendered as JMS selector strings by JmsParser.
 */
package ants.comm.jms;

import static org.junit.Assert.assertEquals;

import ants.comm.TransportTest;
import ants.comm.examples.JmsProducerApplet;
import ants.util.JmsParser;

import com.swiftmq.Router;

import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

public class JmsSessionTest extends TransportTest {
    @BeforeClass
    public static void startBroker() throws Exception {
        serve(Router.class, 4001);
    }

    protected String environment() {
        return "jms.properties";
    }

    protected String subs(Hashtable pattern) {
        return JmsParser.getSubs(pattern);
    }

    @Test
    public void numConsumersPatternSelectsEightToThirteen() throws Exception {
        // JMS selectors use AND where Elvin uses &&, so the same range needs its own string.
        assertNumRange("num > 7 AND num < 14");
    }

    @Test
    public void jmsProducerAppletReachesValue1() throws Exception {
        Events events = new Events();
        session.addRemoteEventListener(events, "arg1 = 'value1'");
        // The applet's init is called with no stub set, and it is expected to send one event
        // matching arg1 = 'value1'.
        new JmsProducerApplet().init();
        await(events::size, 1);
        assertEquals(1, events.size());
    }
}
