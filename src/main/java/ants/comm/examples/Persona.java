/*
 * Serializable pair of public fields, name and edad, set directly by callers.
 */
package ants.comm.examples;

import java.io.Serializable;

public class Persona implements Serializable {

	public String	name;
	public int				edad;

  public Persona() {
  }
   
}
