/*
 * Shared test suite run once per transport. Each subclass supplies a settings file and a way to
 * render a pattern as a string, and every test opens a fresh session from that file beforehand and
 * closes it afterwards. Tests register Events or Counter listeners, run an example producer's main
 * with the same settings, and then poll with await. Because delivery is asynchronous, counts are
 * only asserted after a settling pause.
 */
package ants.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ants.comm.examples.GenericObjectProducer;
import ants.comm.examples.GenericProducer;
import ants.comm.examples.NumProducer;
import ants.comm.examples.Persona;
import ants.comm.examples.Sender;
import ants.comm.tests.Counter;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.function.IntSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The example producers' jobs, run against a consumer session of each transport. */
public abstract class TransportTest {
    protected Session session;

    /** The transport's settings file. */
    protected abstract String environment();

    /** The pattern in the string form of the transport. */
    protected abstract String subs(Hashtable pattern);

    /**
     * Vector is synchronized, so delivery threads can add events while the test thread reads the
     * size.
     */
    public static class Events extends Vector<Hashtable> implements RemoteEventListener {
        public void eventArrived(Hashtable event) {
            add(event);
        }
    }

    @Before
    public void open() throws SessionException {
        session = SessionFactory.createSession(environment());
    }

    @After
    public void close() throws SessionException {
        session.close();
    }

    protected static Hashtable pattern(String key, String value) {
        Hashtable pattern = new Hashtable();
        pattern.put(key, value);
        return pattern;
    }

    /** Waits until count reaches n, then a little longer for any event too many. */
    protected static void await(IntSupplier count, int n) throws InterruptedException {
        // Polls every 100 ms for up to 300 rounds, about 30 seconds, and then waits 300 ms more.
        // It never fails on its own, so the caller's assertEquals catches both too few and too
        // many events.
        for (int i = 0; i < 300 && count.getAsInt() < n; i++) Thread.sleep(100);
        Thread.sleep(300);
    }

    /** Runs a server program's main in the background until its port answers. */
    protected static void serve(Class program, int port) throws Exception {
        // main runs on a daemon thread so that a server which never returns cannot keep the JVM
        // alive; reflection lets one helper start any server class.
        Thread thread = new Thread(() -> {
            try {
                program.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        });
        thread.setDaemon(true);
        thread.start();
        // Tries to connect every 100 ms for up to 300 attempts. If the port never answers, it
        // returns anyway and the tests fail later when connecting.
        for (int i = 0; i < 300; i++) {
            try {
                new Socket("localhost", port).close();
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
    }

    /** Of NumProducer's events, pattern selects those with num 8 to 13. */
    protected void assertNumRange(String pattern) throws Exception {
        Events events = new Events();
        // The pattern is passed as a string, so it must use the transport's own syntax, such as
        // num > 7 && num < 14 for Elvin.
        session.addRemoteEventListener(events, pattern);
        NumProducer.main(new String[] {environment()});
        await(events::size, 6);
        // Events may arrive in any order, so the num values are sorted before comparing. The
        // values 8 through 13 inclusive are six, which matches the count of 6 awaited above.
        List nums = new ArrayList();
        for (Hashtable event : events) nums.add(event.get("num"));
        Collections.sort(nums);
        assertEquals(List.of(8, 9, 10, 11, 12, 13), nums);
    }

    @Test
    public void genericProducerReachesTheListenerOfItsArgument() throws Exception {
        Events terrance = new Events();
        Events filip = new Events();
        session.addRemoteEventListener(terrance, pattern("arg1", "terrance"));
        session.addRemoteEventListener(filip, pattern("arg1", "filip"));
        GenericProducer.main(new String[] {environment(), "terrance"});
        await(terrance::size, 1);
        assertEquals(1, terrance.size());
        // filip is checked after the terrance run so that a wrongly matched event would show up
        // there.
        assertEquals(0, filip.size());
        GenericProducer.main(new String[] {environment(), "filip"});
        await(filip::size, 1);
        assertEquals(1, terrance.size());
        assertEquals(1, filip.size());
    }

    @Test
    public void numProducerSendsAHundredEvents() throws Exception {
        Events events = new Events();
        Hashtable pattern = pattern("arg1", "value1");
        pattern.put("arg2", "value2");
        session.addRemoteEventListener(events, pattern);
        NumProducer.main(new String[] {environment()});
        await(events::size, 100);
        assertEquals(100, events.size());
    }

    @Test
    public void objectArrivesWithItsEvent() throws Exception {
        Events events = new Events();
        session.addRemoteEventListener(events, pattern("arg1", "filip"));
        GenericObjectProducer.main(new String[] {environment(), "filip"});
        await(events::size, 1);
        // The object field arrives already deserialized as a Persona, not as bytes.
        Persona donyo = (Persona) events.get(0).get("object");
        assertEquals("ppep", donyo.name);
        assertEquals(26, donyo.edad);
    }

    @Test
    public void objectsOfOtherClassesAreNotRead() throws Exception {
        Events events = new Events();
        session.addRemoteEventListener(events, pattern("arg1", "filip"));
        // A File is sent first under the same pattern, and no event may end up carrying a File
        // object.
        session.sendObj(pattern("arg1", "filip"), new File("donyo"));
        GenericObjectProducer.main(new String[] {environment(), "filip"});
        // Waits until the last event holds a Persona, which GenericObjectProducer sends after the
        // File, so any event for the File would already have arrived.
        await(() -> events.isEmpty() || !(events.lastElement().get("object") instanceof Persona)
            ? 0 : 1, 1);
        for (Hashtable event : events) assertFalse(event.get("object") instanceof File);
    }

    @Test
    public void receiverCountsEverySenderEvent() throws Exception {
        Counter counter = new Counter();
        session.addRemoteEventListener(counter, pattern("type", "evt"));
        Sender.main(new String[] {environment()});
        // Counter is used as a RemoteEventListener, and its getCnt is polled like Events.size
        // until ten thousand events have been counted.
        await(counter::getCnt, 10000);
        assertEquals(10000, counter.getCnt());
    }

    @Test
    public void removedListenersGetNothing() throws Exception {
        Events byTable = new Events();
        Events byString = new Events();
        Events kept = new Events();
        Hashtable terrance = pattern("arg1", "terrance");
        // One removal uses a Hashtable pattern and the other the string form from subs, so both
        // removal overloads are exercised.
        String filip = subs(pattern("arg1", "filip"));
        session.addRemoteEventListener(byTable, terrance);
        session.addRemoteEventListener(byString, filip);
        // kept matches both producer runs, and its count of 2 shows that events were delivered at
        // all, which gives meaning to the zero count of the removed listeners.
        session.addRemoteEventListener(kept, pattern("class", "simple"));
        session.removeRemoteEventListener(byTable, terrance);
        session.removeRemoteEventListener(byString, filip);
        GenericProducer.main(new String[] {environment(), "terrance"});
        GenericProducer.main(new String[] {environment(), "filip"});
        await(kept::size, 2);
        assertEquals(2, kept.size());
        assertEquals(0, byTable.size() + byString.size());
    }
}
