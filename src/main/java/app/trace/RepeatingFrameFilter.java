/*
 * Collapses back-to-back repetitions of the same run of stack frames, keeping at most maxRepeats
 * copies of each run. filter returns the original array when nothing was dropped.
 */
package app.trace;

import java.util.HashMap;
import java.util.Map;

public class RepeatingFrameFilter implements TraceFilter {
    private final int maxRepeats;

    public RepeatingFrameFilter(int maxRepeats) {
        this.maxRepeats = maxRepeats;
    }

    /**
     * Detects a repeat: the run from targetIndex up to currentIndex must occur again, frame for
     * frame under equals, starting at currentIndex. If that second copy would run past the end, it
     * is not a repeat.
     */
    private static boolean isRepeatingCycle(StackTraceElement[] trace, int targetIndex, int currentIndex) {
        int cycleLen = currentIndex - targetIndex;
        if (currentIndex + cycleLen > trace.length) {
            return false;
        }
        for (int i = 0; i < cycleLen; i++) {
            if (!trace[targetIndex + i].equals(trace[currentIndex + i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses one pass with a map from each frame to its last read index. For A B A B A B C with
     * maxRepeats 2: A and B are copied; at index 2 the run AB repeats, so it is copied and the
     * count becomes 2; at index 4 it repeats again but is skipped; C resets the count. The result
     * is A B A B C.
     */
    private static StackTraceElement[] removeRepeats(StackTraceElement[] trace, int maxRepeats) {
        final Map<StackTraceElement, Integer> lastSeenIndex = new HashMap<StackTraceElement, Integer>();
        final StackTraceElement[] result = new StackTraceElement[trace.length];
        int repeatCount = 1;
        int writeIndex = 0;
        for (int readIndex = 0; readIndex < trace.length; readIndex++) {
            StackTraceElement element = trace[readIndex];
            Integer seenAt = lastSeenIndex.get(element);
            // remember where this frame was read, before any cycle is skipped
            lastSeenIndex.put(element, readIndex);
            if (seenAt != null && isRepeatingCycle(trace, seenAt, readIndex)) {
                int cycleLen = readIndex - seenAt;
                // With maxRepeats 1 or less, no repeat is ever copied, so only the first copy of
                // each run survives.
                if (repeatCount < maxRepeats) {
                    System.arraycopy(trace, readIndex, result, writeIndex, cycleLen);
                    writeIndex += cycleLen;
                    repeatCount++;
                }
                // Jumps past the whole repeated run; the loop's own increment supplies the final
                // step.
                readIndex += cycleLen - 1;
            } else {
                result[writeIndex++] = trace[readIndex];
                repeatCount = 1;
            }
        }

        // Trims the working buffer to the frames actually written.
        final StackTraceElement[] newTrace = new StackTraceElement[writeIndex];
        System.arraycopy(result, 0, newTrace, 0, writeIndex);
        return newTrace;
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] frames) {
        StackTraceElement[] result = removeRepeats(frames, maxRepeats);
        return (result.length < frames.length) ? result : frames;
    }
}
