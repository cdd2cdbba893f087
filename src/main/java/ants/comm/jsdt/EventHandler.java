/*
 * Runs on its own thread to deliver one received JSDT Data item to every listener whose pattern
 * matches it. The constructor deserializes the payload into a Hashtable. run then tests each
 * pattern key in the shared subscriptions table and calls every listener stored under a match.
 */
package ants.comm.jsdt;

import ants.comm.RemoteEventListener;
import ants.util.Debug;

import com.sun.media.jsdt.Data;

import java.io.StreamCorruptedException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class EventHandler extends Thread{

    private Hashtable event;
    private Hashtable subscriptions;

    public EventHandler(Hashtable subscriptions,Data event){
	this.subscriptions=subscriptions;
	try{this.event=(Hashtable) event.getDataAsObject();}
	catch(ClassNotFoundException e){Debug.error(e);}
	catch(StreamCorruptedException e){Debug.error(e);}}

    public void run(){
	// Deserialization failed in the constructor, so there is nothing to deliver.
	if (event==null) return;
	Enumeration claves=subscriptions.keys();
	boolean encontrado=false;
	while (claves.hasMoreElements()){
	    Hashtable clave=(Hashtable) claves.nextElement();
	    Enumeration subsClau=clave.keys();
	    // A pattern matches when each field it names is present in the event with an equal string
	    // value, so an empty pattern matches everything; for example, {type=move} matches
	    // {type=move, id=3} but not {id=3}.
	    encontrado=true;
	    while (subsClau.hasMoreElements()){
		String campo=(String) subsClau.nextElement();
		String valor=(String) event.get(campo);
		if (valor==null || !valor.equals((String) clave.get(campo)))
		    encontrado=false;}
	    if (encontrado){
		Enumeration subs=((Vector)subscriptions.get(clave)).elements();
		while (subs.hasMoreElements()){
		    // one event at a time for each listener
		    RemoteEventListener rel=(RemoteEventListener)subs.nextElement();
		    synchronized (rel) {rel.eventArrived(event);}}}
	}}
}
