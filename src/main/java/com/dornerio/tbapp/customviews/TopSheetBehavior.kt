package com.dornerio.tbapp.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * A sheet that hangs from the top of the screen: expanded it shows whole, collapsed it keeps
 * only its bottom [peekHeight] in sight, hidden it is moved out above the screen. The states use
 * the numbers of the material bottom sheet (3 expanded, 4 collapsed, 5 hidden), and every change
 * of state is reported to the callback once the sheet has moved.
 */
class TopSheetBehavior<V : View> @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null
) : CoordinatorLayout.Behavior<V>(context, attrs) {

    /** Told when the sheet reaches a new state and, while it moves, how far it is open. */
    interface Callback {
        fun onStateChanged(bottomSheet: View, newState: Int)

        fun onSlide(bottomSheet: View, slideOffset: Float)
    }

    private var sheet: View? = null
    private var callback: Callback? = null

    /** The part of a collapsed sheet that stays in sight, in pixels. */
    var peekHeight: Int = 0

    /** Whether the sheet may be hidden; a hidden sheet that may not be comes back collapsed. */
    var isHideable: Boolean = false

    var state: Int = STATE_EXPANDED
        set(value) {
            val newState = if (value == STATE_HIDDEN && !isHideable) STATE_COLLAPSED else value
            if (newState != STATE_EXPANDED && newState != STATE_COLLAPSED && newState != STATE_HIDDEN) return
            field = newState
            sheet?.let { settle(it, newState) }
        }

    fun setBottomSheetCallback(callback: Callback?) {
        this.callback = callback
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        parent.onLayoutChild(child, layoutDirection)
        attach(child)
        child.translationY = offsetFor(child, state)
        return true
    }

    private fun attach(view: View) {
        sheet = view
    }

    /** How far up the sheet sits in a state: 0 when expanded, its height less the peek otherwise. */
    private fun offsetFor(view: View, state: Int): Float = when (state) {
        STATE_COLLAPSED -> -(view.height - peekHeight).coerceAtLeast(0).toFloat()
        STATE_HIDDEN -> -view.height.toFloat()
        else -> 0f
    }

    private fun settle(view: View, targetState: Int) {
        val target = offsetFor(view, targetState)
        val height = view.height
        view.animate().cancel()
        view.animate()
            .translationY(target)
            .setDuration(SETTLE_DURATION_MS)
            .setUpdateListener {
                // 1 is fully open, 0 collapsed; a hidden sheet slides below 0.
                val range = (height - peekHeight).coerceAtLeast(1)
                callback?.onSlide(view, 1f + view.translationY / range)
            }
            .withEndAction {
                if (state == targetState) callback?.onStateChanged(view, targetState)
            }
            .start()
    }

    companion object {
        const val STATE_DRAGGING = 1
        const val STATE_SETTLING = 2
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4
        const val STATE_HIDDEN = 5

        private const val SETTLE_DURATION_MS = 250L

        /**
         * The behaviour of a view: the one its CoordinatorLayout holds for it, else one set on it
         * now; a view outside a CoordinatorLayout gets one that moves it all the same.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): TopSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
            val behavior = params?.behavior as? TopSheetBehavior<V> ?: TopSheetBehavior<V>().also {
                params?.behavior = it
            }
            behavior.attach(view)
            return behavior
        }
    }
}
