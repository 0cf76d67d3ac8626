package com.dornerio.tbapp.ca_module

import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/** The student's saved news: it hosts app.currentaffairs.BookmarkViewFragment, the bookmarked cards. */
class SavedNewsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.currentaffairs.BookmarkViewFragment"
        private const val FRAGMENT_TAG = "BookmarkViewFragment"
    }
}
