/* Stand-in for the Java Shared Data Toolkit, which no registry serves: see README.md. */
package com.sun.media.jsdt;

public class PermissionDeniedException extends Exception {
}
