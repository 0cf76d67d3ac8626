package utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View

/** Default gap between two clicks that are both let through. */
private const val DEFAULT_CLICK_INTERVAL = 600L

/**
 * A click listener that lets a click through only when [interval] ms have passed since the last
 * click it let through.
 */
private class IntervalClickListener(
    private val interval: Long,
    private val action: (View) -> Unit
) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < interval) return
        lastClick = now
        action(v)
    }
}

fun View.onClick(action: (View) -> Unit) {
    setOnClickListener(IntervalClickListener(DEFAULT_CLICK_INTERVAL, action))
}

fun View.setDebounceClickListener(interval: Long = DEFAULT_CLICK_INTERVAL, action: (View) -> Unit) {
    setOnClickListener(IntervalClickListener(interval, action))
}

fun View.clicks(action: (View) -> Unit) {
    setOnClickListener(IntervalClickListener(DEFAULT_CLICK_INTERVAL, action))
}

fun View.clicksDebounce(interval: Long = DEFAULT_CLICK_INTERVAL, action: (View) -> Unit) {
    setOnClickListener(IntervalClickListener(interval, action))
}

fun View.setOnSingleClickListener(interval: Long = DEFAULT_CLICK_INTERVAL, action: (View) -> Unit) {
    setOnClickListener(IntervalClickListener(interval, action))
}

fun View.setOnSafeClickListener(interval: Long = DEFAULT_CLICK_INTERVAL, action: (View) -> Unit) {
    setOnClickListener(IntervalClickListener(interval, action))
}

/**
 * Runs [action] [delay] ms after the click; the view is disabled meanwhile so a second click
 * does not queue it again.
 */
fun View.onClickWithDelay(delay: Long = 300L, action: (View) -> Unit) {
    setOnClickListener { v ->
        v.isEnabled = false
        Handler(Looper.getMainLooper()).postDelayed({
            v.isEnabled = true
            action(v)
        }, delay)
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.doOnClick(action: (View) -> Unit) {
    setOnClickListener(IntervalClickListener(DEFAULT_CLICK_INTERVAL, action))
}

fun View.setClickAction(action: (View) -> Unit) {
    setOnClickListener(IntervalClickListener(DEFAULT_CLICK_INTERVAL, action))
}

fun View.setSafeClick(action: (View) -> Unit) {
    setOnClickListener(IntervalClickListener(DEFAULT_CLICK_INTERVAL, action))
}
