package app.utils

import android.os.SystemClock
import android.view.View

/**
 * Click listeners that let one tap through and drop the taps that follow it too soon (double
 * taps open a screen twice otherwise).
 */
private const val DEBOUNCE_MS = 600L
private const val CLICK_DELAY_MS = 150L

private class DebouncedClickListener(
    private val intervalMs: Long,
    private val action: (View) -> Unit
) : View.OnClickListener {
    private var lastClickAt = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickAt < intervalMs) return
        lastClickAt = now
        action(v)
    }
}

fun View.setDebouncedClickListener(action: (View) -> Unit) =
    setOnClickListener(DebouncedClickListener(DEBOUNCE_MS, action))

fun View.setSafeClickListener(callback: (View) -> Unit) = setDebouncedClickListener(callback)

fun View.setDebouncedClick(action: (View) -> Unit) = setDebouncedClickListener(action)

fun View.debounceClick(action: (View) -> Unit) = setDebouncedClickListener(action)

fun View.onSafeClick(action: (View) -> Unit) = setDebouncedClickListener(action)

fun View.setClickListener(action: (View) -> Unit) = setDebouncedClickListener(action)

fun View.setOnViewClick(action: (View) -> Unit) = setDebouncedClickListener(action)

fun View.click(action: (View) -> Unit) = setDebouncedClickListener(action)

fun View.setOnThrottledClickListener(action: (View) -> Unit) = setDebouncedClickListener(action)

/** Sets the debounced listener and hands the view back. */
fun View.onDebouncedClick(action: (View) -> Unit): View {
    setDebouncedClickListener(action)
    return this
}

/** Runs the action a moment after the tap, once the pressed state has shown. */
fun View.onDelayedClick(action: (View) -> Unit) = setDebouncedClickListener { v ->
    v.postDelayed({ action(v) }, CLICK_DELAY_MS)
}

fun View.setThrottledClickListener(action: (View) -> Unit) = setDebouncedClickListener(action)

fun View.setThrottledClick(action: (View) -> Unit) = setDebouncedClickListener(action)

fun View.setOnDebouncedClick(action: (View) -> Unit) = setDebouncedClickListener(action)

fun View.setOnDebounceClickListener(action: (View) -> Unit) = setDebouncedClickListener(action)

/** Drops the taps that follow one within interval milliseconds. */
fun View.setOnSafeClickListener(interval: Long = DEBOUNCE_MS, action: (View) -> Unit) =
    setOnClickListener(DebouncedClickListener(interval, action))

fun View.setOnClickWithDelay(action: (View) -> Unit) = onDelayedClick(action)

fun View.setClickListenerWithDelay(action: (View) -> Unit) = onDelayedClick(action)

fun View.clickWithDelay(action: (View) -> Unit) = onDelayedClick(action)

/** Drops the taps that follow one within intervalMs milliseconds. */
fun View.setThrottledClickListener(intervalMs: Long, action: (View) -> Unit) =
    setOnClickListener(DebouncedClickListener(intervalMs, action))

/** Sets a listener that drops the taps following one within intervalMs, and hands the view back. */
fun View.onDebouncedClick(intervalMs: Long, action: (View) -> Unit): View {
    setOnClickListener(DebouncedClickListener(intervalMs, action))
    return this
}
