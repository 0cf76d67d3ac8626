package com.dornerio.tbapp.android.ui.activities.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/**
 * The search screen of a page ("global_page", "test_page", "quizzes_page", "study_tab_page", ...):
 * it hosts app.search.SearchFragment with the arguments its getters read (search_screen_type,
 * target_id, search_term, tab_name).
 */
class SearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    /** For Java callers: SearchActivity.launcher.launch(context, searchScreen). */
    object Launcher {
        fun launch(context: Context, searchScreen: String?) = start(context, searchScreen)
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.search.SearchFragment"
        private const val FRAGMENT_TAG = "SearchFragment"

        const val SEARCH_SCREEN_TYPE = "search_screen_type"
        const val TARGET_ID = "target_id"
        const val SEARCH_TERM = "search_term"
        const val TAB_NAME = "tab_name"

        @JvmField
        val launcher = Launcher

        /** The search of [searchScreen], empty. */
        fun start(context: Context, searchScreen: String?) {
            start(context, null, null, searchScreen)
        }

        /** The search of [searchScreen] for [searchTerm], opened on [tabName] (its default when null). */
        fun start(context: Context, searchTerm: String?, tabName: String?, searchScreen: String?) {
            val extras = Bundle()
            extras.putString(SEARCH_SCREEN_TYPE, searchScreen)
            searchTerm?.let { extras.putString(SEARCH_TERM, it) }
            tabName?.let { extras.putString(TAB_NAME, it) }
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtras(extras)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** As [start]. */
        fun launch(context: Context, searchScreen: String?) {
            start(context, searchScreen)
        }
    }
}
