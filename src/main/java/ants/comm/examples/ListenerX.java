package ants.comm.examples;

import ants.comm.RemoteEventListener;

import java.util.Hashtable;

public class ListenerX implements RemoteEventListener {

public void eventArrived(Hashtable event) {
  System.out.println("TerraCAROBnce event !!!");
  System.out.println("LOTA  Terrance event !!!");
  // Fails if the event's "object" entry is missing or is not a Persona.
  Persona donyo = (Persona)event.get("object");
  System.out.println(donyo.name);
   
}
}
