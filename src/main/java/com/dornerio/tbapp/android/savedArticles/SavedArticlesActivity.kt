/*
 * Shows the user's saved blog articles in a SavedArticlesFragment driven by a
 * SavedArticlesPresenter over OfflineBlogStore. Callers open it through start, which stores a flag
 * under the FROM_URL extra. onCreate checks that a language is selected before it builds the
 * toolbar, fragment and presenter and logs the screen view. onBackPressed reads the same flag, so
 * a screen opened from a URL leads to the dashboard instead of back to the caller.
 */
package com.dornerio.tbapp.android.savedArticles

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.dornerio.tbapp.LegacyModule
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.repo.repositories.OfflineBlogStore
import app.savedarticles.SavedArticlesFragment
import app.savedarticles.SavedArticlesPresenter
import app.toast.FragmentHelper
import app.utils.UiHelper

class SavedArticlesActivity : BaseActivity() {

    companion object {
        private const val EXTRA_FROM_URL = "FROM_URL"
        /**
         * Lets other classes read the extra key while the constant itself stays private; start
         * writes it and onBackPressed reads it.
         */
        fun getExtraKey(): String = EXTRA_FROM_URL
        fun start(context: Context, isUrlEnabled: Boolean) {
            context.startActivity(
                Intent(context, SavedArticlesActivity::class.java).apply {
                    putExtra(getExtraKey(), isUrlEnabled)
                }
            )
        }
    }

    private fun initFragment() {
        val manager = supportFragmentManager
        // Reuses a fragment that was restored after recreation, so recreating the activity does
        // not add a duplicate.
        var fragment = manager.findFragmentById(com.dornerio.tbapp.doubt.R.id.frameLayout) as SavedArticlesFragment?

        if (fragment == null) {
            fragment = SavedArticlesFragment.newInstance()
            FragmentHelper.addFragment(this, com.dornerio.tbapp.doubt.R.id.frameLayout, fragment)
        }
        SavedArticlesPresenter(this, OfflineBlogStore.getInstance(), fragment)
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar_actionbar)
        // configureToolbar is given the saved-articles title and an empty second text; a tap on
        // the view it returns runs the same back logic as the system back button.
        UiHelper.configureToolbar(
            toolbar,
            getString(com.dornerio.tbapp.resource_module.R.string.saved_articles),
            ""
        ).setOnClickListener { onBackPressed() }
        setSupportActionBar(toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the language check returns false, onCreate stops here, so no layout, fragment,
        // presenter or screen event is set up.
        if (!Common.ensureLanguageSelected(this, intent)) return

        setContentView(com.dornerio.tbapp.ui.R.layout.activity_fragment_container)
        setupToolbar()
        initFragment()
        Analytics.trackScreen(ScreenEvent("Blog Saved"), this)
    }

    override fun onBackPressed() {
        // Opened from a URL: go to the dashboard instead of simply closing
        if (this.intent.getBooleanExtra(EXTRA_FROM_URL, false)) {
            // The Triple carries this activity, an empty string and the START_DASHBOARD_ACTIVITY
            // action; finish then closes this screen so it does not stay under the dashboard.
            LegacyModule.initLegacyChannel(
                Triple(
                    this,
                    "",
                    LegacyModule.ACTIONS.START_DASHBOARD_ACTIVITY
                )
            )
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
