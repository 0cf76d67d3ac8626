package com.dornerio.tbapp.ca_module

import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment
import com.dornerio.tbapp.ca_module.model.TTSEventsHandler

/** The student's saved news: it hosts app.currentaffairs.BookmarkViewFragment, the bookmarked cards. */
class SavedNewsActivity : BaseActivity() {

    /** Reads the cards aloud for the hosted fragment and its pager. */
    var ttsHandler: TTSEventsHandler? = null

    fun getTtsEventsHandler(): TTSEventsHandler? = ttsHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ttsHandler = TTSEventsHandler(this).also { it.register() }
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    override fun onDestroy() {
        ttsHandler?.unregister()
        ttsHandler = null
        super.onDestroy()
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.currentaffairs.BookmarkViewFragment"
        private const val FRAGMENT_TAG = "BookmarkViewFragment"
    }
}
