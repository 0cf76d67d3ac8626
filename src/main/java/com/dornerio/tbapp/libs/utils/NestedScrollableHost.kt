/*
 * Keeps a ViewPager2 from taking over a drag that the first child of this layout can still scroll.
 * For each touch event, before the normal intercept step, the layout finds the nearest ViewPager2
 * above it and asks whether the child can scroll along the pager's axis. If it can, a down event
 * stops parent interception. A later move past the touch slop either hands the gesture back to the
 * parents or keeps it for the child, depending on its dominant direction and whether the child can
 * move that way.
 */
package com.dornerio.tbapp.libs.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * Compare a move's length with touchSlop; initialX and initialY hold the ACTION_DOWN position that
 * each later ACTION_MOVE is measured from.
 */
class NestedScrollableHost(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f
    /**
     * The child is asked about the opposite of delta's sign. For example, delta 1f (finger moving
     * right or down) checks direction -1, meaning whether content can move back toward its start.
     * A delta of 0 checks direction 0.
     */
    private fun canScrollInOrientation(@ViewPager2.Orientation orientation: Int, delta: Float): Boolean {
        val direction = -delta.sign.toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> getChild()?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleInterceptTouchEvent(ev: MotionEvent) {
        val parentViewPager = getParentViewPager() ?: return
        val orientation = parentViewPager.orientation

        // Probing both signs tells whether the child can scroll at all along the pager axis.
        val canChildScroll1 = canScrollInOrientation(orientation, -1f)
        val canChildScroll2 = canScrollInOrientation(orientation, 1f)
        val canChildScroll = (canChildScroll1 || canChildScroll2)

        // If the child cannot scroll either way, the parents' intercept flag is left untouched.
        // Only ACTION_DOWN and ACTION_MOVE change anything; other actions fall through.
        if (!canChildScroll) {
            return
        } else if (ev.action == MotionEvent.ACTION_DOWN) {
            initialX = ev.x
            initialY = ev.y
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val dx = ev.x - initialX
            val dy = ev.y - initialY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            // Movement along the pager's own axis counts half
            val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
            val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

            // Example for a horizontal pager with a slop of 16: dx 30 and dy 20 give scaledDx 15
            // and scaledDy 20. That passes the slop, and because 20 > 15 the drag counts as
            // perpendicular even though dx was larger.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Gesture is perpendicular, allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Gesture is parallel, query child if movement in that direction is possible
                    val pagerDelta = if (isVpHorizontal) dx else dy
                    if (canScrollInOrientation(orientation, pagerDelta)) {
                        // Child can scroll, disallow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // Child cannot scroll, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    /**
     * Only the first child is consulted; with no children every scroll check yields false.
     */
    private fun getChild(): View? {
        return if (childCount > 0) {
            getChildAt(0)
        } else {
            null
        }
    }

    /**
     * Walks up the parent chain and stops at the first ViewPager2, or returns null when a parent
     * is not a View.
     */
    private fun getParentViewPager(): ViewPager2? {
        var reqParentView: View? = (parent as? View)
        while (reqParentView != null && reqParentView !is ViewPager2) {
            reqParentView = ((reqParentView.parent as? View))
        }
        return reqParentView as? ViewPager2
    }

    /**
     * The result always comes from FrameLayout, so this layout never claims the gesture itself; it
     * only sets the parents' disallow flag.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }
}
