package com.dornerio.tbapp.base.ui.activities

import androidx.appcompat.app.AppCompatActivity
import dialogs.LoadingDialog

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

    private val loadingDialog by lazy { LoadingDialog(this) }

    /** A spinner over the screen with the message, until hideProgressDialog. */
    fun showProgressDialog(message: String) {
        loadingDialog.startLoading(message)
    }

    fun hideProgressDialog() {
        loadingDialog.endLoading()
    }
}
