package viewbinding;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener for bound views that lets a click through only when the previous one it let
 * through was at least {@link #MIN_INTERVAL_MS} ago, so a double tap acts once.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    static final long MIN_INTERVAL_MS = 600L;

    private long lastClick = 0L;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL_MS) {
            return;
        }
        lastClick = now;
        doClick(v);
    }

    public abstract void doClick(View v);
}
