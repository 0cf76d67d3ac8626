/*
 * Hosts the unenrolled test series screen in the same way as the unenrolled-course screen, with
 * its own layout, title string, container and fragment. start() sends a plain intent with no
 * extras. onCreate then inflates the layout, makes the debounced back arrow act as the system back
 * action, titles the toolbar, and adds the test-series fragment into the container under a fixed
 * tag.
 */
package com.dornerio.tbapp.android.unEnrollTestSeries.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.dornerio.tbapp.R as AppR
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.ui.R
import app.toast.FragmentHelper
import app.testseries.unenrolled.UnenrolledTestSeriesFragment
import viewextensions.setOnDebouncedClickListener

class UnEnrolledTestSeriesActivity: BaseActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, UnEnrolledTestSeriesActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun setupToolbar() {
        findViewById<ImageView>(R.id.back_arrow_iv).setOnDebouncedClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.title_tv).text =
            getString(com.dornerio.tbapp.resource_module.R.string.unenrolled_test_series)
    }

    private fun initFragment() {
        FragmentHelper.addFragment(
            this,
            AppR.id.unenrolled_test_series_container,
            UnenrolledTestSeriesFragment(),
            "UnEnrolledTestSeriesFragment"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating first matters: setupToolbar and initFragment both find views by ID, and those
        // lookups only succeed once this layout is the content view.
        setContentView(AppR.layout.activity_unenrolled_test_series)
        setupToolbar()
        initFragment()
    }
}
