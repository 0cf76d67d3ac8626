package com.dornerio.tbapp.saved_module.saved_notes.norraRio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment
import com.dornerio.tbapp.models.norraRio.SavedQuestionActivityParams

/** The student's saved questions: it hosts app.solution.ui.SavedSubjectQuestionDetailsFragment. */
class NorraRioActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.solution.ui.SavedSubjectQuestionDetailsFragment"
        private const val FRAGMENT_TAG = "SavedSubjectQuestionDetailsFragment"

        /**
         * Opens the saved questions on the question of [params]: its subjects and id reach the
         * hosted fragment as the arguments it reads.
         */
        fun start(context: Context, params: SavedQuestionActivityParams) {
            val question = params.savedSubjectQuestionData
            val intent = Intent(context, NorraRioActivity::class.java)
            intent.putExtra("saved_question_activity_params", params)
            question?.subjectIdsList?.let { intent.putStringArrayListExtra("subject_id_list", ArrayList(it)) }
            question?.subjectName?.let { intent.putExtra("subject_name", it) }
            if (params.openQuestionViewPager) question?.qid?.let { intent.putExtra("scroll_to_question_id", it) }
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
