package com.dornerio.tbapp.base.ui.activities

import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's screens: an AppCompatActivity whose fragments can retitle its toolbar.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Shows the title on the action bar, with the subtitle below it; an empty subtitle shows
     * none. Without an action bar nothing changes.
     */
    open fun setToolBarTitle(title: String?, subtitle: String?) {
        val actionBar = supportActionBar ?: return
        actionBar.title = title
        actionBar.subtitle = if (subtitle.isNullOrEmpty()) null else subtitle
    }

    private var progressDialog: ProgressDialog? = null

    /** Shows a spinner with the message over the screen; the back key may close it. */
    fun showProgressDialog(message: String?) {
        showProgress(message, true)
    }

    /** Shows a spinner with the message that only hideProgressDialog closes. */
    fun showProgressDialogBlocking(message: String?) {
        showProgress(message, false)
    }

    private fun showProgress(message: String?, cancelable: Boolean) {
        if (isFinishing) return
        val dialog = progressDialog ?: ProgressDialog(this).also { progressDialog = it }
        dialog.setMessage(message)
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(false)
        if (!dialog.isShowing) dialog.show()
    }

    fun hideProgressDialog() {
        progressDialog?.takeIf { it.isShowing }?.dismiss()
    }
}
