/*
 * Wraps the failure of a session operation; getException gives the wrapped cause, or the exception
 * itself when built from a message.
 */
package ants.comm;

public class SessionException extends Exception {
    private Exception exception;

    public SessionException(Exception exception) {
        super(exception);
        this.exception = exception;
    }

    public SessionException(String msg) {
        super(msg);
        this.exception = this;
    }

    public Exception getException() {
        return exception;
    }
}
