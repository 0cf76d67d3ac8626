/*
 * Opens the answer screen with an optional DoubtBundle: start puts the bundle under DOUBT_ID, and
 * onCreate passes savedInstanceState, the fragment's class name and its tag to hostFragment.
 */
package com.dornerio.tbapp.doubt.answerDoubt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment
import com.dornerio.tbapp.models.bundles.activities.DoubtBundle

/**
 * Answering a doubt: it hosts doubt.answer.AddAnswerFragment, which reads the doubt from the
 * DoubtBundle under "DOUBT_ID".
 */
class AddAnswerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        private const val FRAGMENT_CLASS = "doubt.answer.AddAnswerFragment"
        private const val FRAGMENT_TAG = "AddAnswerFragment"

        const val DOUBT_ID = "DOUBT_ID"

        fun start(context: Context, doubtBundle: DoubtBundle?) {
            val intent = Intent(context, AddAnswerActivity::class.java)
            // A null bundle leaves the extra out entirely rather than storing null.
            doubtBundle?.let { intent.putExtra(DOUBT_ID, it) }
            // A context that is not an activity has no task to start into, so NEW_TASK is needed
            // there; from an activity the screen joins the caller's task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
