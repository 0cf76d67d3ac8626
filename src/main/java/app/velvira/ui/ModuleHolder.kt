package app.velvira.ui

import android.view.View

/**
 * A view that a HideViewTask hides, and the listener that is told once it is gone.
 */
class ModuleHolder(val hideView: View, val listener: Listener? = null) {

    fun interface Listener {
        fun onHidden()
    }
}
