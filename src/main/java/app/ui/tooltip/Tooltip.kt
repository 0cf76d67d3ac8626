/*
 * Shows text inside a given layout at an anchor view's screen position and hides it after five
 * seconds. `show` records the anchor, sets the text, moves the layout, then calls `toggle`.
 * `toggle` flips visibility and either schedules or cancels the hide runnable on the anchor.
 */
package app.ui.tooltip

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class Tooltip(context: Context, private val tooltipLayout: LinearLayout, private val textViewId: Int) {

    private var textView: TextView? = null
    private var anchorView: View? = null
    private var hideRunnable: Runnable? = null

    fun getAnchorView(): View? {
        return anchorView
    }

    fun show(anchor: View, text: String) {
        // Cancels the pending hide on the previous anchor, so an old timer cannot hide the new
        // tooltip early.
        hideRunnable?.let { anchorView?.removeCallbacks(it) }
        anchorView = anchor
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        textView = tooltipLayout.findViewById<TextView>(textViewId)
        textView?.text = text.trimIndent()
        // Screen coordinates are assigned to x and y, which are relative to the parent, so this
        // placement assumes the parent starts at the screen origin.
        tooltipLayout.x = location[0].toFloat()
        tooltipLayout.y = location[1].toFloat()
        hideRunnable = Runnable {
            tooltipLayout.visibility = View.GONE
        }
        // If the tooltip is already visible, calling `show` makes it invisible instead.
        toggle()
    }

    fun toggle() {
        if (tooltipLayout.visibility == View.VISIBLE) {
            tooltipLayout.visibility = View.INVISIBLE
            hideRunnable?.let {
                getAnchorView()?.handler?.removeCallbacks(it)
            }
        } else {
            tooltipLayout.visibility = View.VISIBLE
            // Hides the tooltip after 5000 ms unless `toggle` or `show` cancels it first.
            anchorView?.postDelayed(hideRunnable, 5000)
        }
    }
}
