package app.peltedor.layer

import android.view.View

/**
 * A singleton [View.OnClickListener] that does nothing.
 */
internal object BlankClickListener : View.OnClickListener {
    /**
     * Setting this listener makes a view clickable, so taps stop there with no action.
     */
    override fun onClick(view: View) {
        // No operation
    }
}
