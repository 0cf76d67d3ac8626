/*
 * Shows the practice screen. start launches it with no extras, and onCreate sets the layout,
 * configures the toolbar, then adds the practice fragment. The view returned by the toolbar setup
 * goes back on click, and the toolbar is then made the support action bar.
 */
package com.dornerio.tbapp.android.ui.activities.dashboard.practice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.practice.PracticeFragment
import app.toast.FragmentHelper
import app.utils.UiHelper
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.resource_module.R as ResR

class PracticeGlobalActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(
                context,
                PracticeGlobalActivity::class.java
            )
            ContextCompat.startActivity(context, intent, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            R.layout.practice_global_activity
        )
        init()
    }

    private fun init() {
        setupToolbar()
        initFragment()
    }

    private fun initFragment() {
        // A PracticeFragment already in the container is reused, such as one the fragment manager
        // restores after recreation. A new one is created and placed only when none is found, so
        // recreation does not add a second copy.
        supportFragmentManager.findFragmentById(R.id.fragment_container_fl)
            as PracticeFragment? ?: PracticeFragment.newInstance().apply {
            FragmentHelper.replaceFragment(
                this@PracticeGlobalActivity, R.id.fragment_container_fl, this
            )
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar_actionbar) as Toolbar
        // The title comes from the practice string resource, and the second argument is left
        // empty.
        UiHelper.configureToolbar(
            toolbar,
            getString(ResR.string.practice),
            ""
        ).setOnClickListener {
            onBackPressed()
        }
        setSupportActionBar(toolbar)
    }
}
