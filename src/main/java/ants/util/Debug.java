/*
 * Reports errors: messages go to standard output and exceptions print their stack trace.
 */
package ants.util;

public class Debug {
    public static void error(String msg) {
        System.out.println(msg);
    }

    public static void error(Exception e) {
        e.printStackTrace();
    }
}
