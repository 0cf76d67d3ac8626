/*
 * Shows the notification list: a toolbar with a back button above a NotificationFragment. start
 * and launch both open the screen with no extras, and launch only forwards to start. onCreate
 * builds the toolbar first and then attaches the fragment.
 */
package com.dornerio.tbapp.android.ui.activities.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import notifications.NotificationFragment
import app.toast.FragmentHelper
import app.utils.UiHelper

class NotificationActivity : BaseActivity() {
    companion object NotificationLauncher {
        fun start(context: Context) {
            val intent = Intent(context, NotificationActivity::class.java)
            context.startActivity(intent)
        }

        /** Java callers reach the launcher as NotificationActivity.launcher. */
        @JvmField
        val launcher = this

        fun launch(context: Context) {
            start(context)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notification_activity)

        setupToolbar()
        initFragment()
    }

    private fun initFragment() {
        // A new NotificationFragment is passed on every onCreate, including after a configuration
        // change, with no lookup for one already attached.
        FragmentHelper.addFragment(this, R.id.container_fl, NotificationFragment())
    }

    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar_actionbar) as Toolbar
        // Tapping the view returned by configureToolbar calls onBackPressed.
        UiHelper.configureToolbar(toolbar, getString(com.dornerio.tbapp.resource_module.R.string.notification), "").setOnClickListener { v -> onBackPressed() }
        setSupportActionBar(toolbar)
    }

}
