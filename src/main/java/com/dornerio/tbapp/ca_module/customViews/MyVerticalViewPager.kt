package com.dornerio.tbapp.ca_module.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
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
