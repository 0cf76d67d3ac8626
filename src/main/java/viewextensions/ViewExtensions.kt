package viewextensions

import android.os.SystemClock
import android.view.View

/**
 * Sets a click listener that ignores a click coming less than [interval] ms after the last one
 * it let through.
 */
fun View.setOnDebouncedClickListener(interval: Long = 600L, action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= interval) {
            lastClick = now
            action(v)
        }
    }
}

/** Shows the view and fades it in from transparent, sliding it up a little. */
fun View.animateEntry(duration: Long = 300L) {
    alpha = 0f
    translationY = height / 4f
    visibility = View.VISIBLE
    animate().alpha(1f).translationY(0f).setDuration(duration).start()
}
