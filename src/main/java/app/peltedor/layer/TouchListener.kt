/*
 * Turns each click into signalling interaction start, then reporting a tap point.
 */
package app.peltedor.layer

import android.view.View

internal class TouchListener(
    private val touchHandler: StoryTouchHandler
) : View.OnClickListener {
    override fun onClick(view: View?) {
        touchHandler.onUserInteractionStarted()
        touchHandler.onUserTapPoint()
    }
}
