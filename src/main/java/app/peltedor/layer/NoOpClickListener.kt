/*
 * Shared click listener whose onClick does nothing for any view.
 */
package app.peltedor.layer

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {}
}
