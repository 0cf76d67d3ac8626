package com.dornerio.tbapp.android.ui.activities.quizzes

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/**
 * The quizzes: all of them, those of an exam board, or the list opened at one quiz. It hosts
 * app.quizzes.QuizzesFragment, which reads the exam from "exam_id".
 */
class QuizzesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.quizzes.QuizzesFragment"
        private const val FRAGMENT_TAG = "QuizzesFragment"

        const val EXAM_ID = "exam_id"
        const val TEST_ID = "test_id"

        private fun open(context: Context, extras: Bundle) {
            val intent = Intent(context, QuizzesActivity::class.java)
            intent.putExtras(extras)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun start(context: Context) {
            open(context, Bundle())
        }

        /** The quizzes of the board [boardId], from a link to its quiz [testId]. */
        fun startWithBoard(context: Context, boardId: String?, testId: String?) {
            open(context, Bundle().apply {
                boardId?.let { putString(EXAM_ID, it) }
                testId?.let { putString(TEST_ID, it) }
            })
        }

        /** The quizzes, from a link to the quiz [testId]. */
        fun startWithTest(context: Context, testId: String?) {
            open(context, Bundle().apply { testId?.let { putString(TEST_ID, it) } })
        }
    }
}
