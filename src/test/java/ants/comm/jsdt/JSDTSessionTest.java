/*
 * Runs the shared transport tests over JSDT, with no server started beforehand since this class
 * has no BeforeClass step. It adds JSDT-only checks: ServerRun opening its port, ObjectProducer's
 * object, one event reaching every matching pattern, the error for removing an unknown pattern,
 * and the applets driven through AppletViewer.
 */
package ants.comm.jsdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import ants.comm.SessionException;
import ants.comm.TransportTest;
import ants.comm.examples.AppletViewer;
import ants.comm.examples.ConsumerApplet;
import ants.comm.examples.GenericProducer;
import ants.comm.examples.JSDTProducerApplet;
import ants.comm.examples.JavaObject;
import ants.comm.examples.ObjectProducer;
import ants.comm.examples.ProducerApplet;
import ants.comm.tests.Counter;
import ants.util.JSDTParser;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Hashtable;

import org.junit.Test;

public class JSDTSessionTest extends TransportTest {
    protected String environment() {
        return "jsdt.properties";
    }

    protected String subs(Hashtable pattern) {
        return JSDTParser.getSubs(pattern);
    }

    @Test
    public void serverRunServesItsSession() throws Exception {
        ServerRun.main(new String[] {"-server", "localhost", "-port", "4471"});
        // Connecting afterwards shows that main returned with a server already listening on 4471.
        new Socket("localhost", 4471).close();
    }

    @Test
    public void objectProducerSendsItsJavaObject() throws Exception {
        Events events = new Events();
        session.addRemoteEventListener(events, pattern("arg1", "value1"));
        ObjectProducer.main(new String[] {environment()});
        await(events::size, 1);
        // The event's object field holds the deserialized JavaObject, read back through getName.
        assertEquals("TONTO", ((JavaObject) events.get(0).get("object")).getName());
    }

    @Test
    public void everyMatchingPatternGetsTheEvent() throws Exception {
        Events filip = new Events();
        Events simple = new Events();
        session.addRemoteEventListener(filip, pattern("arg1", "filip"));
        session.addRemoteEventListener(simple, pattern("class", "simple"));
        GenericProducer.main(new String[] {environment(), "filip"});
        // Waits on the smaller of the two counts so that both listeners have had their event
        // before the asserts.
        await(() -> Math.min(filip.size(), simple.size()), 1);
        assertEquals(1, filip.size());
        assertEquals(1, simple.size());
    }

    @Test
    public void removingAPatternNeverAddedFails() {
        SessionException e = assertThrows(SessionException.class,
            () -> session.removeRemoteEventListener(new Counter(), "arg1 = nobody"));
        assertEquals("Subscription does not exist", e.getException().getMessage());
    }

    @Test
    public void jsdtProducerAppletSendsItsPrincipal() throws Exception {
        Events events = new Events();
        session.addRemoteEventListener(events, pattern("arg1", "terrance"));
        JSDTProducerApplet applet = new JSDTProducerApplet();
        // args[0] is left empty because AppletViewer skips it as the class name;
        // principal=terrance becomes the applet's parameter.
        applet.setStub(new AppletViewer(new String[] {"", "principal=terrance"}));
        applet.init();
        await(events::size, 1);
        assertEquals(1, events.size());
    }

    @Test
    public void consumerAppletCountsProducerAppletsEvents() throws Exception {
        // This consumer gets no parameters, and only its init has to succeed.
        ConsumerApplet alone = new ConsumerApplet();
        alone.setStub(new AppletViewer(new String[] {""}));
        alone.init();

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        http.createContext("/", exchange -> {
            byte[] body = getClass().getResourceAsStream(exchange.getRequestURI().getPath())
                .readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        // Standard output is captured because matches are detected from what the applets print.
        // The original stream is restored in finally, even when init throws.
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            String[] args = {"", "ENVIRONMENT=test.properties"};
            ConsumerApplet consumer = new ConsumerApplet();
            consumer.setStub(new AppletViewer(args));
            consumer.init();
            ProducerApplet producer = new ProducerApplet();
            producer.setStub(new AppletViewer(args));
            producer.init();
            // Counts occurrences of SI!!! in the captured output. Splitting with limit -1 keeps
            // trailing empty strings, so n occurrences give n+1 parts: for example, xSI!!!ySI!!!
            // splits into x, y and an empty string, which yields 2.
            await(() -> printed.toString().split("SI!!!", -1).length - 1, 2);
        } finally {
            System.setOut(stdout);
            http.stop(0);
        }
        assertEquals(2, printed.toString().split("SI!!!", -1).length - 1);
    }
}
