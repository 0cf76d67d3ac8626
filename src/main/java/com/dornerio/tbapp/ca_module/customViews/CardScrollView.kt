package com.dornerio.tbapp.ca_module.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import kotlin.math.abs
import kotlin.math.max

/**
 * A news card's column below its top row. Its one child is as tall as the column while its height
 * is match_parent (the note clipped, Read more shown), or as tall as its height says once Read
 * more sets it; the column scrolls only while the child is taller than the column. A swipe the
 * column can't follow (any while it can't scroll, one past its end) is left to the pager, which
 * turns the card, and a touch it can't scroll at all reaches the card as before.
 */
class CardScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {

    private val slop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f

    /** Whether the finger's swipe is the column's: unknown (null) until it has moved past the slop. */
    private var swipeScrolls: Boolean? = null

    override fun measureChildWithMargins(child: View, widthSpec: Int, widthUsed: Int, heightSpec: Int, heightUsed: Int) {
        val lp = child.layoutParams as ViewGroup.MarginLayoutParams
        val width = getChildMeasureSpec(widthSpec, paddingLeft + paddingRight + lp.leftMargin + lp.rightMargin + widthUsed, lp.width)
        val room = max(0, MeasureSpec.getSize(heightSpec) - paddingTop - paddingBottom - lp.topMargin - lp.bottomMargin - heightUsed)
        child.measure(width, MeasureSpec.makeMeasureSpec(if (lp.height >= 0) lp.height else room, MeasureSpec.EXACTLY))
    }

    /** False for a move of a swipe the column can't follow, which it then does not claim. */
    private fun follows(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            downY = ev.y
            swipeScrolls = null
        }
        if (ev.actionMasked != MotionEvent.ACTION_MOVE) return true
        if (swipeScrolls == null && abs(ev.y - downY) > slop) swipeScrolls = canScrollVertically(if (ev.y < downY) 1 else -1)
        return swipeScrolls != false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = follows(ev) && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean =
        follows(ev) && (ev.actionMasked != MotionEvent.ACTION_DOWN || canScrollVertically(1) || canScrollVertically(-1)) && super.onTouchEvent(ev)
}
