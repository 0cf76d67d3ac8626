package com.dornerio.tbapp.saved_module.saved_notes.norraRio

import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/** The student's saved questions: it hosts app.solution.ui.SavedSubjectQuestionDetailsFragment. */
class NorraRioActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.solution.ui.SavedSubjectQuestionDetailsFragment"
        private const val FRAGMENT_TAG = "SavedSubjectQuestionDetailsFragment"
    }
}
