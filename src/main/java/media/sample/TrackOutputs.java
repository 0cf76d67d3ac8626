package media.sample;

import android.util.SparseArray;

import timing.TimeAdjuster;

public final class TrackOutputs {
    /**
     * One entry per group key; after clear(), getQueue builds new entries again.
     */
    private final SparseArray<TimeAdjuster> queues = new SparseArray<>();

    // Creates the entry for a key on first request and reuses it afterwards.
    public TimeAdjuster getQueue(int group) {
        TimeAdjuster out = queues.get(group);
        if (out == null) {
            out = new TimeAdjuster(Long.MAX_VALUE);
            queues.put(group, out);
        }
        return out;
    }

    public void clear() {
        queues.clear();
    }
}
