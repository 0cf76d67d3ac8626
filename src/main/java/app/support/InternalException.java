/*
 * Checked exception whose empty, message and cause constructors each delegate straight to
 * Exception.
 */
package app.support;

public final class InternalException extends Exception {
    public InternalException() {
        super();
    }

    public InternalException(String message) {
        super(message);
    }

    public InternalException(Throwable cause) {
        super(cause);
    }
}
