package app.drm;

import android.util.Pair;

import java.util.Map;
import com.google.android.exoplayer2.drm.DrmSession;

/** Parameters for DRM licenses. */
public final class DrmLicenseDurations {
    /**
     * Reads the remaining license and playback durations from the session's key status.
     *
     * @return A {@link Pair} of the remaining license duration and the remaining playback duration,
     * or null if the session reports no key status.
     */
    public static Pair<Long, Long> getRemainingDurations(DrmSession<?> session) {

        // If queryKeyStatus() returns null, the result is null rather than a pair of defaults, so
        // callers must check it.
        Map<String, String> properties = session.queryKeyStatus();
        if (properties != null) {
            long licenseDuration = parseDurationOrDefault(properties, "LicenseDurationRemaining");
            // Each key is parsed on its own, so one duration may be the default while the other is
            // a real value.
            long playbackDuration = parseDurationOrDefault(properties, "PlaybackDurationRemaining");
            return new Pair<>(licenseDuration, playbackDuration);
        }
        return null;
    }

    // Returns -9223372036854775807L when the value is missing or not a number.
    private static long parseDurationOrDefault(
            Map<String, String> properties, String key) {
        if (properties != null) {
            try {
                String value = properties.get(key);
                if (value != null) {
                    return Long.parseLong(value);
                }
            } catch (NumberFormatException e) {
                // Ignore.
            }
        }
        // Equals Long.MIN_VALUE + 1. A missing key and a non-numeric value such as "12.5" both
        // give it.
        return -9223372036854775807L;
    }

}
