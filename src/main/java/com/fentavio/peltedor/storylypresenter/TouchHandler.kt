/*
 * Feeds every touch both to a GestureDetector, for taps, double taps, long presses and flings, and
 * to its own tracking of a downward drag, measured in screen coordinates from the first touch. The
 * two share isSwipingDown and isLongPressed: a drag down that has begun blocks the long press and
 * flings, and a long press blocks a drag down from beginning. Both flags and the velocity tracker
 * are reset on each down and again on up or cancel.
 */
package com.fentavio.peltedor.storylypresenter

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Turns the touches on a story into its gestures: a tap, a double tap, a long press, a swipe to
 * either side or up, and a swipe down, which is reported as it moves and once more, with a NaN
 * velocity, when the finger lifts. onTouchUp follows a long press or a swipe down when the finger
 * lifts.
 */
internal class TouchHandler(context: Context) : View.OnTouchListener {

    enum class Action {
        Click,
        LongPress,
        SwipeLeft,
        SwipeRight,
        SwipeUp,
        SwipeDown
    }

    var onClick: (Pair<Float, Float>) -> Unit = {}
    var onDoubleClick: (Pair<Float, Float>) -> Unit = {}
    var onSwipe: (Action, Pair<Float, Float>, Pair<Float, Float>, Float) -> Unit = { _, _, _, _ -> }
    var onLongPress: () -> Unit = {}
    var onTouchUp: () -> Unit = {}

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity

    private var initialTouch: Pair<Float, Float> = Pair(0f, 0f)
    private var isSwipingDown = false
    private var isLongPressed = false
    private var velocityTracker: VelocityTracker? = null

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onClick(Pair(e.x, e.y))
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            onDoubleClick(Pair(e.x, e.y))
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            if (!isSwipingDown) {
                isLongPressed = true
                onLongPress()
            }
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (isSwipingDown || e1 == null) {
                return false
            }
            val dx = e2.x - e1.x
            val dy = e2.y - e1.y
            val start = Pair(e1.x, e1.y)
            val end = Pair(e2.x, e2.y)
            when {
                // Sideways wins when the finger moved more across than up or down; e.g. dx = -300
                // and dy = 40, with velocityX past the minimum, gives SwipeLeft. Only an upward
                // vertical fling (dy < 0) is reported; a downward one falls through to false.
                abs(dx) > abs(dy) && abs(velocityX) > minFlingVelocity ->
                    onSwipe(if (dx < 0) Action.SwipeLeft else Action.SwipeRight, start, end, velocityX)
                dy < 0 && abs(velocityY) > minFlingVelocity ->
                    onSwipe(Action.SwipeUp, start, end, velocityY)
                else -> return false
            }
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // The detector sees each event before the flags change below, so on lift a fling is still
        // refused while isSwipingDown is true.
        gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                initialTouch = Pair(event.rawX, event.rawY)
                isSwipingDown = false
                isLongPressed = false
                velocityTracker?.recycle()
                velocityTracker = VelocityTracker.obtain().also { it.addMovement(event) }
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(event)
                val dx = event.rawX - initialTouch.first
                val dy = event.rawY - initialTouch.second
                // A drag down begins once the finger is more than touchSlop below the first touch
                // and has moved more down than sideways; e.g. dx = 10 and dy = 30 with a slop of
                // 24 begins it. It then stays on until the lift, even if the finger goes back up.
                if (!isSwipingDown && !isLongPressed && dy > touchSlop && dy > abs(dx)) {
                    isSwipingDown = true
                }
                if (isSwipingDown) {
                    val velocity = velocityTracker?.let {
                        // computeCurrentVelocity(1000) gives pixels per second, and a positive
                        // yVelocity means moving down.
                        it.computeCurrentVelocity(1000)
                        it.yVelocity
                    } ?: 0f
                    onSwipe(Action.SwipeDown, initialTouch, Pair(event.rawX, event.rawY), velocity)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isSwipingDown) {
                    onSwipe(Action.SwipeDown, initialTouch, Pair(event.rawX, event.rawY), Float.NaN)
                }
                if (isSwipingDown || isLongPressed) {
                    onTouchUp()
                }
                isSwipingDown = false
                isLongPressed = false
                velocityTracker?.recycle()
                velocityTracker = null
            }
        }
        // Returning true keeps the view receiving the rest of each gesture after the down.
        return true
    }
}
