/*
 * Hosts the explore-exams screen: start launches it with no extras, and onCreate inflates the
 * layout and puts a fresh ExploreExamsFragment into the container.
 */
package com.dornerio.tbapp.android.ui.activities.exploreexams

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import explore.exams.ExploreExamsFragment

class ExploreExamsActivity : BaseActivity() {
    companion object ExploreExamsLauncher {
        fun start(context: Context) {
            val intent = Intent(context, ExploreExamsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.explore_exams_activity)
        this.init()
    }

    private fun init() {
        this.initFragment()
    }

    private fun initFragment() {
        // On every onCreate, including after rotation, replace swaps whatever the container holds
        // for a new fragment instance.
        this.supportFragmentManager.beginTransaction().replace(
            R.id.container,
            ExploreExamsFragment.newInstance()
        ).commit()
    }
}
