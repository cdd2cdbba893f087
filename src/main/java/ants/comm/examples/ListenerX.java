package ants.comm.examples;

import ants.comm.RemoteEventListener;

import java.util.Hashtable;

public class ListenerX implements RemoteEventListener {

public void eventArrived(Hashtable event) {
  System.out.println("TerraCAROBnce event !!!");
  System.out.println("LOTA  Terrance event !!!");
  // Passes over an event with no "object" entry; fails if it is not a Persona.
  Persona donyo = (Persona)event.get("object");
  if (donyo != null) System.out.println(donyo.name);
   
}
}
