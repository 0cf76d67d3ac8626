/*
 * Builds a new transparent RelativeLayout on each invocation, with child and padding clipping off
 * and the layout direction fixed to left-to-right.
 */
package app.peltedor.layer

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout

internal class ClippedLayoutFactory(private val context: Context) : Function0<RelativeLayout?> {
    override fun invoke(): RelativeLayout {
        val relativeLayout = RelativeLayout(context)
        // With both clipping flags off, children can draw outside this layout's bounds and
        // padding.
        relativeLayout.clipChildren = false
        relativeLayout.clipToPadding = false
        relativeLayout.setBackgroundColor(Color.TRANSPARENT)
        relativeLayout.layoutDirection = View.LAYOUT_DIRECTION_LTR
        return relativeLayout
    }
}
