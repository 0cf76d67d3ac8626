package com.dornerio.tbapp.ca_module.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment
import com.dornerio.tbapp.ca_module.model.TTSEventsHandler

/**
 * The current affairs screen: it hosts app.currentaffairs.CurrentAffairsFragment, which opens on
 * the date under "linkedNoteDate" when one is given, else on today.
 */
class CAActivity : BaseActivity() {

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
        private const val FRAGMENT_CLASS = "app.currentaffairs.CurrentAffairsFragment"
        private const val FRAGMENT_TAG = "CurrentAffairsFragment"

        const val LINKED_NOTE_DATE = "linkedNoteDate"

        fun start(context: Context, linkedNoteDate: String?) {
            val intent = Intent(context, CAActivity::class.java)
            linkedNoteDate?.let { intent.putExtra(LINKED_NOTE_DATE, it) }
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
