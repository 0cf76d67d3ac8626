/*
 * Opens the live tests or live quizzes screen by hosting a fragment named by its class string. The
 * test id, the type and the shared flag are handed to that fragment through the intent extras
 * named by the constants below.
 */
package com.dornerio.tbapp.android.ui.activities.stateHandling.liveQuizzes

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/**
 * The live tests or live quizzes ([TYPE] "TEST" or "QUIZ") of a board: it hosts
 * renrovel.LiveQuizzesFragment with the keys that the fragment reads.
 */
class LiveQuizzesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        private const val FRAGMENT_CLASS = "renrovel.LiveQuizzesFragment"
        private const val FRAGMENT_TAG = "LiveQuizzesFragment"

        const val TEST_ID = "TEST_ID"
        const val TYPE = "TYPE"
        const val IS_FROM_SHARED = "IS_FROM_SHARED"

        /**
         * A null testId is stored as an empty string, so the fragment always finds a TEST_ID
         * extra. The new-task flag lets a non-Activity context start the screen.
         */
        fun start(context: Context, testId: String?, type: String, isFromShared: Boolean) {
            val intent = Intent(context, LiveQuizzesActivity::class.java)
            intent.putExtra(TEST_ID, testId.orEmpty())
            intent.putExtra(TYPE, type)
            intent.putExtra(IS_FROM_SHARED, isFromShared)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
