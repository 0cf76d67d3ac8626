/*
 * Creates a new RelativeLayout with a freshly generated view id on each invocation, so each layout
 * can be looked up by id.
 */
package app.peltedor.layer

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

internal class LayoutFactory(private val context: Context) : Function0<RelativeLayout?> {
    override fun invoke(): RelativeLayout {
        val layout = RelativeLayout(context)
        layout.id = View.generateViewId()
        return layout
    }
}
