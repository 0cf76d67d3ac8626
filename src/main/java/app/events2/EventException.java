/*
 * Unchecked exception carrying a message and, optionally, the throwable that caused it.
 */
package app.events2;

public class EventException extends RuntimeException {
    public EventException(String detailMessage) {
        super(detailMessage);
    }

    public EventException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
