package com.dornerio.tbapp.base.ui.activities

import android.app.ProgressDialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.dornerio.tbapp.R

/**
 * The base of the app's screens: an AppCompatActivity whose fragments can retitle its toolbar.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Shows the title on the action bar, with the subtitle below it; an empty subtitle shows
     * none. A toolbar that holds its own title views (toolbar_texts, as the dashboard's, which
     * hides the action bar's title) shows them there too. Without an action bar nothing else
     * changes.
     */
    open fun setToolBarTitle(title: String?, subtitle: String?) {
        findViewById<View>(R.id.toolbar_texts)?.let { texts ->
            texts.findViewById<TextView>(R.id.toolbar_title_tv)?.text = title
            texts.findViewById<TextView>(R.id.toolbar_sub_title)?.apply { text = subtitle; isVisible = !subtitle.isNullOrEmpty() }
        }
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
