/*
 * Shrinks a stack trace to at most limit frames. A trace already within limit is returned as is.
 * Otherwise the filters run in order until one result fits, and if none fits, the last result is
 * cut to limit frames by a HeadTailTraceFilter.
 */
package app.trace;

public class ChainedTraceFilter implements TraceFilter {
    private final TraceFilter[] filters;
    private final int limit;
    private final HeadTailTraceFilter headTailFilter;

    public ChainedTraceFilter(int limit, TraceFilter... filters) {
        this.limit = limit;
        this.filters = filters;
        headTailFilter = new HeadTailTraceFilter(limit);
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] frames) {
        if (frames.length <= limit) {
            return frames;
        }

        StackTraceElement[] newFrames = frames;

        for (TraceFilter filter : filters) {
            if (newFrames.length <= limit) {
                return newFrames;
            }
            newFrames = filter.filter(frames);
        }

        // With no filters this goes straight to the head-and-tail cut.
        return newFrames.length <= limit ? newFrames : headTailFilter.filter(newFrames);
    }
}
