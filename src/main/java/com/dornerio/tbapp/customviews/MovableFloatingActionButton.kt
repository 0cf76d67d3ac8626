/*
 * Tells a click from a drag by how far the finger has moved since ACTION_DOWN, measured against
 * the system touch slop. During a drag the button follows the finger but keeps the offset it had
 * at the first touch, so the point first grabbed stays under the finger. A touch that ends without
 * a drag goes through performClick.
 */
package com.dornerio.tbapp.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * A floating button the student can drag anywhere within its parent. A touch that moves less than
 * the touch slop is a click; a longer one moves the button, kept inside the parent's bounds.
 */
class MovableFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.floatingActionButtonStyle
) : FloatingActionButton(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * Button position minus the raw touch position at ACTION_DOWN; it is added back to every later
     * raw position.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    private var dragging = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                offsetX = x - downRawX
                offsetY = y - downRawY
                dragging = false
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val parentView = parent as? View ?: return true
                // Once a move passes the slop on either axis, the touch stays a drag until the
                // finger lifts.
                if (!dragging && (Math.abs(event.rawX - downRawX) > touchSlop || Math.abs(event.rawY - downRawY) > touchSlop)) {
                    dragging = true
                }
                if (dragging) {
                    // Clamps to the parent: in a parent 1080 px wide, a 168 px button keeps x
                    // between 0 and 912. A button wider than its parent stays at 0.
                    x = (event.rawX + offsetX).coerceIn(0f, (parentView.width - width).toFloat().coerceAtLeast(0f))
                    y = (event.rawY + offsetY).coerceIn(0f, (parentView.height - height).toFloat().coerceAtLeast(0f))
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (!dragging) performClick()
                dragging = false
                return true
            }
        }
        // Other actions, such as ACTION_CANCEL, go to the FloatingActionButton's own handling.
        // dragging is reset only by the next down or up.
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    fun showFab() {
        show()
    }

    fun hideFab() {
        hide()
    }
}
