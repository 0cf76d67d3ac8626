/*
 * Shows the saved notes by placing the fragment named in FRAGMENT_CLASS, under FRAGMENT_TAG, into
 * this activity through hostFragment once the base activity has been created.
 */
package com.dornerio.tbapp.saved_module.saved_notes.savedNotes.activity

import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/** The student's saved notes: it hosts savednotes2.SavedNotesFragment. */
class SavedNotesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        /**
         * The fragment is named by a string, so this activity holds no compile-time reference to
         * its class.
         */
        private const val FRAGMENT_CLASS = "savednotes2.SavedNotesFragment"
        private const val FRAGMENT_TAG = "SavedNotesFragment"
    }
}
