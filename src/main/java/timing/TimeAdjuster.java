package timing;

/**
 * Shifts the timestamps of one group of samples so that its first sample starts at the time it
 * was created with; {@code Long.MAX_VALUE} means the group keeps its own timestamps.
 */
public final class TimeAdjuster {
    private final long firstSampleTimestampUs;

    public TimeAdjuster(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }
}
