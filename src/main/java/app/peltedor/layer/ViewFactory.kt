/*
 * Creates a plain View with a freshly generated id on each invocation.
 */
package app.peltedor.layer

import android.content.Context
import android.view.View

internal class ViewFactory(private val context: Context) : Function0<View?> {
    override fun invoke(): View {
        val view = View(context)
        view.id = View.generateViewId()
        return view
    }
}
