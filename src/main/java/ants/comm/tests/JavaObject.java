/*
 * Serializable holder of one name string, used as an event payload and compared by name.
 */
package ants.comm.tests;

import java.io.Serializable;

public class JavaObject implements Serializable
{
    private String name;
    
    public JavaObject(String name)
    {
        this.name = name;
    }
    
    public String getName()
    {
        return this.name;
    }
}
