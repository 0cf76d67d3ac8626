package app.peltedor.layer

import android.view.View

/**
 * A single shared instance, safe to reuse because it holds no state.
 */
internal object NoOpClickListener2 : View.OnClickListener {
    // Consumes the click without acting on it.
    override fun onClick(v: View?) {
    }
}
