/*
 * Serializable holder for a name fixed at construction; ObjectProducer sends one inside an event.
 */
package ants.comm.examples;

import java.io.Serializable;

public class JavaObject implements Serializable {
  
  private String name;
  private Double data[][][];

  public JavaObject(String name) {
    super();
    this.name = name;
  }

  public String getName() {
    return name;
  }


}
