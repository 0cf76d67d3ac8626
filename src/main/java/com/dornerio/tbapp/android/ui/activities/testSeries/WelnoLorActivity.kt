/*
 * Shows a WelnoLorFragment under a toolbar titled with the suggested_test_series string and an
 * empty subtitle. The fragment goes into the container in onCreate, after setupToolbar, and launch
 * starts the screen with no extras.
 */
package com.dornerio.tbapp.android.ui.activities.testSeries

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import welnolor.WelnoLorFragment
import app.utils.UiHelper

class WelnoLorActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_your_exams_list)
        setupToolbar()
        // Using replace rather than add means that after recreation the restored fragment is
        // swapped for a new one, leaving a single copy in the container.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container_fl, WelnoLorFragment())
                .commit()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)
        UiHelper.configureToolbar(toolbar, getString(com.dornerio.tbapp.resource_module.R.string.suggested_test_series), "")
                .setOnClickListener {
                    this.onToolbarBackClick(it)
                }
        setSupportActionBar(toolbar)
    }

    private fun onToolbarBackClick(view: View?) {
        onBackPressed()
    }

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, WelnoLorActivity::class.java)
            context.startActivity(intent)
        }
    }
}
