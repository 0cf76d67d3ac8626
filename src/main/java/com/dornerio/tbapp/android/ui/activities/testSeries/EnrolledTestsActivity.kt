/*
 * Shows the user's enrolled test series: a toolbar titled from the enrolled_test_series string
 * with an empty subtitle, and an EnrolledTestsFragment placed in the container on every resume
 * rather than in onCreate. Back clicks on the toolbar call onBackPressed, and launch starts the
 * screen with no extras.
 */
package com.dornerio.tbapp.android.ui.activities.testSeries

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import app.testseries3.EnrolledTestsFragment
import app.utils.UiHelper

class EnrolledTestsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enrolled_test_series_list)
        setupToolbar()
    }

    override fun onResume() {
        super.onResume()
        // A new fragment on each resume reloads the list, e.g. after enrolling from this screen.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container_fl, EnrolledTestsFragment())
                .commit()
    }

    /**
     * The click listener is set on whatever UiHelper.configureToolbar returns, and the toolbar
     * becomes the support action bar only afterwards.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)
        UiHelper.configureToolbar(toolbar, getString(com.dornerio.tbapp.resource_module.R.string.enrolled_test_series), "")
                .setOnClickListener {
                    this.onToolbarBackClick(it)
                }
        setSupportActionBar(toolbar)
    }

    private fun onToolbarBackClick(view: View?) {
        onBackPressed()
    }

    companion object {
        /**
         * Needs no extras, so any Context can start the screen.
         */
        fun launch(context: Context) {
            val intent = Intent(context, EnrolledTestsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
