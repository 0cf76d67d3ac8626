/*
 * Runnable that hides the holder's hideView, then calls onHidden on its listener if one is set.
 */
package app.velvira.ui

import android.view.View

class HideViewTask(private val holder: ModuleHolder) : Runnable {
    override fun run() {
        holder.hideView.visibility = View.GONE
        holder.listener?.onHidden()
    }
}
