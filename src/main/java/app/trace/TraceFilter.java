/*
 * Maps a stack trace array to a possibly shorter array of frames.
 */
package app.trace;

public interface TraceFilter {
    StackTraceElement[] filter(StackTraceElement[] frames);
}
