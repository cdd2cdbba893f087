/*
 * Runs the shared transport tests over Elvin, with an Elvin router started once in the background
 * on port 2917 and patterns rendered by ElvinParser. It adds a range filter in Elvin syntax and a
 * check of the ElvinProducer example.
 */
package ants.comm.elvin;

import static org.junit.Assert.assertEquals;

import ants.comm.TransportTest;
import ants.comm.examples.ElvinProducer;
import ants.util.ElvinParser;

import java.util.Hashtable;

import org.elvin.router.Router;
import org.junit.BeforeClass;
import org.junit.Test;

public class ElvinSessionTest extends TransportTest {
    @BeforeClass
    public static void startRouter() throws Exception {
        serve(Router.class, 2917);
    }

    protected String environment() {
        return "elvin.properties";
    }

    protected String subs(Hashtable pattern) {
        return ElvinParser.getSubs(pattern);
    }

    @Test
    public void elvinNumConsumersPatternSelectsEightToThirteen() throws Exception {
        assertNumRange("num > 7 && num < 14");
    }

    @Test
    public void elvinProducerReachesTerrance() throws Exception {
        Events events = new Events();
        session.addRemoteEventListener(events, pattern("arg1", "terrance"));
        // Unlike the other producers, ElvinProducer is given only the arg1 value and no settings
        // file.
        ElvinProducer.main(new String[] {"terrance"});
        await(events::size, 1);
        assertEquals(1, events.size());
    }
}
