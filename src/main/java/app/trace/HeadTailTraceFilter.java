/*
 * Cuts a trace longer than limit to its first limit - limit/2 frames followed by its last limit/2;
 * shorter traces come back as the same array.
 */
package app.trace;

public class HeadTailTraceFilter implements TraceFilter{
    private final int limit;

    public HeadTailTraceFilter(int limit) {
        this.limit = limit;
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] frames) {
        if (frames.length <= limit) {
            return frames;
        }

        // With limit 5 and 10 frames, tail is 2 and head is 3, keeping indexes 0–2 and 8–9; an odd
        // limit gives the extra frame to the head.
        int tail = limit / 2;
        int head = limit - tail;
        StackTraceElement[] result = new StackTraceElement[limit];
        System.arraycopy(frames, 0, result, 0, head);
        System.arraycopy(frames, frames.length - tail, result, head, tail);
        return result;
    }
}
