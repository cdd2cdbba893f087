/*
 * JUnit tests for a session built from test.properties, where each test opens a fresh session in
 * setUp and closes it in tearDown. Two tests subscribe listeners with key/value filters, send
 * events, wait a fixed time for asynchronous delivery, then check what arrived. A third test
 * checks that JSDT subscription strings parse back into the same key/value table.
 */
package ants.comm.tests;

import ants.comm.Session;
import ants.comm.SessionException;
import ants.comm.SessionFactory;
import ants.util.JSDTParser;

import java.util.Hashtable;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class SimpleTest extends TestCase
{
    protected Session conn;
    
    public SimpleTest(String name)
    {
        super(name);
    }
    
    protected void setUp() throws SessionException
    {
        try
        {
            this.conn = SessionFactory.createSession("test.properties");
        }
        catch(SessionException e)
        {
            e.getException().printStackTrace();
            throw e;
        }
    }

    protected void tearDown() throws SessionException
    {
        this.conn.close();
    }
    
    public static Test suite()
    {
        return new TestSuite(SimpleTest.class);
    }
    
    /**
     * Each listener subscribes on a different arg1 value, so 100 oskar events and 200 bruno events
     * must reach each counter exactly its own count; any cross-delivery or lost event changes the
     * totals.
     */
    public void testEvents() throws Exception
    {
        Counter sct = new Counter();
        Counter bruno = new Counter();
        
        Hashtable brunoSubs = new Hashtable();
        brunoSubs.put("arg1", "bruno");
        this.conn.addRemoteEventListener(bruno, brunoSubs);
        
        Hashtable sctSubs = new Hashtable();
        sctSubs.put("arg1", "oskar");
        this.conn.addRemoteEventListener(sct, sctSubs);

        Hashtable sctEvent = new Hashtable();
        sctEvent.put("arg1", "oskar");
        
        Hashtable brunoEvent = new Hashtable();
        brunoEvent.put("arg1", "bruno");

        for (int i=0; i<100; i++)
        {
            this.conn.send(sctEvent);
        }
        for (int i=0; i<200; i++)
        {
            this.conn.send(brunoEvent);
        }
        
        // Delivery is asynchronous, so the counters are read only after a 4 second pause; if
        // delivery takes longer, the assertions fail.
        Thread.currentThread().sleep(4000 /* ms */);
        assertEquals(100, sct.getCnt());
        assertEquals(200, bruno.getCnt());
    }

    public void testObjEvents() throws Exception
    {
        ObjectReceiver rcv = new ObjectReceiver();
        
        Hashtable subs = new Hashtable();
        subs.put("arg1", "value1");
        this.conn.addRemoteEventListener(rcv, subs);

        JavaObject obj = new JavaObject("MSG");

        Hashtable event = new Hashtable();
        event.put("arg1", "value1");
        
        // The payload travels with the arg1 filter fields, and the receiver reads it back under
        // the "object" key.
        this.conn.sendObj(event, obj);
        
        Thread.currentThread().sleep(4000 /* ms */);
        JavaObject rcvObj = rcv.getObj();
        // JavaObject defines no equals, so the names are compared instead of the objects.
        Assert.assertEquals("OBJECT ARRIVED OK", obj.getName(), rcvObj.getName());
    }
    
    /**
     * getEvt must give the same table from a hand-written string with the keys in reverse order
     * and from one rebuilt by getSubs, because Hashtable equality ignores order.
     */
    public void testJSDTParser() throws Exception
    {
        Hashtable input = new Hashtable();
        input.put("k1", "v1");
        input.put("k2", "v2");
        
        Hashtable output1 =
            JSDTParser.getEvt("k2 = v2 AND k1 = v1");
        Hashtable output2 =
            JSDTParser.getEvt(JSDTParser.getSubs(input));
        Assert.assertEquals(input, output1);
        Assert.assertEquals(output1, output2);
    }
}
