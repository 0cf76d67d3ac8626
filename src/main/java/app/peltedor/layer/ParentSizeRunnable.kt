/*
 * When run, passes the width and height of the container's parent to onParentSizeChanged. It does
 * nothing if that parent is not a FrameLayout.
 */
package app.peltedor.layer

import android.view.View
import android.widget.FrameLayout

internal class ParentSizeRunnable(
    view: View,
    private val container: LayerContainer
) : Runnable {

    override fun run() {
        (container.parent as? FrameLayout)?.let { parentLayout ->
            container.onParentSizeChanged(parentLayout.width, parentLayout.height)
        }
    }
}
