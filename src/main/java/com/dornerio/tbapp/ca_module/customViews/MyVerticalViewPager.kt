package com.dornerio.tbapp.ca_module.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ScrollingView
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that pages up and down: each page is moved back across and down by the scroll
 * offset, and touches reach the pager with x and y swapped, so a vertical swipe turns the page.
 */
class MyVerticalViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    init {
        setPageTransformer(true, VerticalPageTransformer())
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    /**
     * Moves to [item]. The pager's public API scrolls at its own speed, which is what a [velocity]
     * of 0 (the one the callers give) asks for.
     */
    fun setCurrentItem(item: Int, smoothScroll: Boolean, velocity: Int) {
        setCurrentItem(item, smoothScroll)
    }

    fun scrollToItem(item: Int, smoothScroll: Boolean, velocity: Int) {
        setCurrentItem(item, smoothScroll, velocity)
    }

    private fun swapXY(event: MotionEvent): MotionEvent {
        val width = width.toFloat()
        val height = height.toFloat()
        if (width > 0 && height > 0) {
            val newX = event.y / height * width
            val newY = event.x / width * height
            event.setLocation(newX, newY)
        }
        return event
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val intercepted = super.onInterceptTouchEvent(swapXY(ev))
        swapXY(ev)
        return intercepted
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean = super.onTouchEvent(swapXY(ev))

    /**
     * A swipe over a scrolling column of the shown page that can still scroll its way (a long note
     * after Read more) scrolls the column; at the column's end it turns the page. [x] and [y] come
     * swapped, and [dx] is the finger's move down the screen.
     */
    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        if (v !== this || width == 0 || height == 0) return super.canScroll(v, checkV, dx, x, y)
        val page = (0 until childCount).map { getChildAt(it) }.firstOrNull { it.left == scrollX } ?: return false
        return scrollsAt(page, y.toFloat() / height * width, x.toFloat() / width * height - page.top, dx)
    }

    private fun scrollsAt(v: View, x: Float, y: Float, dy: Int): Boolean {
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) {
            val child = v.getChildAt(i)
            val cx = x + v.scrollX - child.left
            val cy = y + v.scrollY - child.top
            if (child.visibility == View.VISIBLE && cx >= 0 && cx < child.width && cy >= 0 && cy < child.height && scrollsAt(child, cx, cy, dy)) return true
        }
        return v is ScrollingView && v.canScrollVertically(-dy)
    }

    private class VerticalPageTransformer : PageTransformer {
        override fun transformPage(view: View, position: Float) {
            if (position < -1 || position > 1) {
                view.alpha = 0f
            } else {
                view.alpha = 1f
                view.translationX = view.width * -position
                view.translationY = position * view.height
            }
        }
    }
}
