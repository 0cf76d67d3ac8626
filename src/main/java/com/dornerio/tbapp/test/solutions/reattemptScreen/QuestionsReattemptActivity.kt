package com.dornerio.tbapp.test.solutions.reattemptScreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import zentano.QuestionsReAttemptFragment

/**
 * Hosts the reattempt screen of a test's or quiz's questions. The extras are handed to
 * QuestionsReAttemptFragment as its arguments, under the keys it reads.
 */
class QuestionsReattemptActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.dornerio.tbapp.ui.R.layout.activity_fragment_container)
        // After recreation the fragment manager restores the fragment it already holds.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    com.dornerio.tbapp.ui.R.id.frameLayout,
                    QuestionsReAttemptFragment.newInstance(intent.extras ?: Bundle())
                )
                .commit()
        }
    }

    companion object {

        /**
         * The questions of [testId] under [testName]; [questionId] opens that question first, or
         * the first one when empty. [langForServer] is the language the questions load in.
         */
        fun start(
            context: Context,
            testId: String,
            testName: String,
            questionId: String,
            langForServer: String,
            isQuiz: Boolean = false,
            courseId: String? = "",
            isFromPromotionActivity: Boolean = false,
            isLive: Boolean = false
        ) {
            val intent = Intent(context, QuestionsReattemptActivity::class.java)
            intent.putExtra("key_test_id", testId)
            intent.putExtra("key_test_name", testName)
            intent.putExtra("ques_id", questionId)
            intent.putExtra("selected_lang", langForServer)
            intent.putExtra("is_quiz", isQuiz)
            intent.putExtra("course_id", courseId ?: "")
            intent.putExtra("is_from_promotion_activity", isFromPromotionActivity)
            intent.putExtra("is_live", isLive)
            context.startActivity(intent)
        }

        /** As [start], for a lesson's quiz: [actionBarName] is the title, [from] the question. */
        @JvmName("startForLessonModule")
        fun start(
            context: Context,
            testId: String,
            actionBarName: String,
            from: String,
            language: String,
            lessonPd: Boolean,
            courseId: String?
        ) = start(context, testId, actionBarName, from, language, lessonPd, courseId, false, false)

        /** The questions of a test taken inside a lesson that is not a course's. */
        fun startFromLesson(
            context: Context,
            testId: String,
            testName: String,
            questionId: String,
            langForServer: String,
            parentId: String?,
            parentType: String?,
            lessonId: String?
        ) {
            val intent = Intent(context, QuestionsReattemptActivity::class.java)
            intent.putExtra("key_test_id", testId)
            intent.putExtra("key_test_name", testName)
            intent.putExtra("ques_id", questionId)
            intent.putExtra("selected_lang", langForServer)
            intent.putExtra("parent_id", parentId ?: "")
            intent.putExtra("parent_type", parentType ?: "")
            intent.putExtra("lesson_id", lessonId ?: "")
            context.startActivity(intent)
        }
    }
}
