/*
 * Shows a quiz's title and info line from the launching intent. When the button is tapped, it
 * copies those extras into an intent for TestAttemptActivity and closes itself. start writes every
 * argument under a private key, and newInstance only forwards to start. onCreate reads the title
 * and info, and startQuiz reads the rest on the tap. The masterclass flag decides where the
 * attempt's parent type and parent id come from.
 */
package com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.quizStart

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dornerio.tbapp.R
import com.dornerio.tbapp.revampedTest.TestAttemptActivity

/**
 * The screen before a lesson's quiz: its title and what it holds, and the button that starts the
 * attempt. Course quizzes are attempted under the "class" parent with the first id as parent id;
 * masterclass quizzes under the lesson's own parent.
 */
class QuizStartActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz_start)
        // An intent with no extras gives an empty bundle, so every read below falls back to its
        // default instead of failing on null.
        val extras = intent?.extras ?: Bundle()
        // Bundle.getString with a default returns that default both when the key is missing and
        // when start stored a null, so a null quizTitle shows as an empty title.
        findViewById<TextView>(R.id.quiz_start_title_tv).text = extras.getString(QUIZ_TITLE, "")
        // "null" stands for a quiz whose time limit is not known.
        val info = extras.getString(QUIZ_INFO, "")
        findViewById<TextView>(R.id.quiz_start_info_tv).text = if (info == "null") "" else info
        // The listener captures this same bundle, so the attempt uses exactly the values this
        // screen was opened with.
        findViewById<TextView>(R.id.quiz_start_btn).setOnClickListener { startQuiz(extras) }
    }

    /**
     * Builds the attempt's extras from the bundle. Values that are missing or were stored as null
     * arrive as empty strings or false. Only test_id and the flags set here identify the quiz to
     * the attempt screen.
     */
    private fun startQuiz(extras: Bundle) {
        val isMasterclass = extras.getBoolean(IS_MASTERCLASS)
        val ownerId = extras.getString(OWNER_ID, "")
        val testIntent = Intent(this, TestAttemptActivity::class.java)
        testIntent.putExtra("test_id", extras.getString(QUIZ_ID, ""))
        testIntent.putExtra("is_quiz", true)
        // Masterclass quizzes pass through the parent type and id given to start, plus a
        // masterclass flag. Course quizzes use the fixed "class" type with the owner id and never
        // read PARENT_ID or PARENT_TYPE, so the empty defaults of start are harmless there.
        if (isMasterclass) {
            testIntent.putExtra("parent_type", extras.getString(PARENT_TYPE, ""))
            testIntent.putExtra("parent_id", extras.getString(PARENT_ID, ""))
            testIntent.putExtra("is_from_masterclass", true)
        } else {
            testIntent.putExtra("parent_type", "class")
            testIntent.putExtra("parent_id", ownerId)
        }
        testIntent.putExtra("from", "Quiz Analysis")
        // The owner id goes to tempCourseId in both branches, so it is sent even for masterclass
        // quizzes.
        testIntent.putExtra("tempCourseId", ownerId)
        testIntent.putExtra("is_from_premium_course", extras.getBoolean(IS_PREMIUM))
        testIntent.putExtra("is_from_lesson", true)
        testIntent.putExtra("lesson_id", extras.getString(LESSON_ID, ""))
        testIntent.putExtra("course_id", extras.getString(COURSE_ID, ""))
        testIntent.putExtra("course_name", extras.getString(COURSE_NAME, ""))
        testIntent.putExtra("chapter_title", extras.getString(CHAPTER_TITLE, ""))
        testIntent.putExtra("exam_name", extras.getString(EXAM_NAME, ""))
        startActivity(testIntent)
        // Finishing right after launching removes this screen from the back stack, so leaving the
        // attempt does not return to the start button.
        finish()
    }

    /**
     * The keys are private, so the two methods below are the only writers and this class the only
     * reader. A key renamed here changes both sides together.
     */
    companion object {
        private const val OWNER_ID = "owner_id"
        private const val QUIZ_ID = "quiz_id"
        private const val QUIZ_INFO = "quiz_info"
        private const val QUIZ_TITLE = "quiz_title"
        private const val COURSE_ID = "course_id"
        private const val LESSON_ID = "lesson_id"
        private const val COURSE_NAME = "course_name"
        private const val IS_PREMIUM = "is_premium"
        private const val IS_MASTERCLASS = "is_masterclass"
        private const val PARENT_ID = "parent_id"
        private const val PARENT_TYPE = "parent_type"
        private const val CHAPTER_TITLE = "chapter_title"
        private const val EXAM_NAME = "exam_name"

        /**
         * Opens the screen for quiz mId. The first id is the parent of a course quiz;
         * quizTimeLimitValue is the line shown under the title.
         */
        fun start(
            context: Context,
            quizPointsSectionShowOrNot: String?,
            mId: String?,
            quizTimeLimitValue: String?,
            quizTitle: String?,
            lessonIdD: String?,
            lessonName: String?,
            courseNameT: String?,
            parentCheck: Boolean,
            isIxbeVex: Boolean = false,
            parentID: String? = "",
            parentType: String? = "",
            chapterTitle: String? = "",
            examName: String? = ""
        ) {
            // Each argument is put as given, nulls included. parentID, parentType, chapterTitle
            // and examName default to empty strings, which read back the same as a stored null
            // would.
            val intent = Intent(context, QuizStartActivity::class.java)
            intent.putExtra(OWNER_ID, quizPointsSectionShowOrNot)
            intent.putExtra(QUIZ_ID, mId)
            intent.putExtra(QUIZ_INFO, quizTimeLimitValue)
            intent.putExtra(QUIZ_TITLE, quizTitle)
            // The pairing of keys and parameters is what startQuiz reads back: lessonIdD comes out
            // as course_id and lessonName as lesson_id.
            intent.putExtra(COURSE_ID, lessonIdD)
            intent.putExtra(LESSON_ID, lessonName)
            intent.putExtra(COURSE_NAME, courseNameT)
            intent.putExtra(IS_PREMIUM, parentCheck)
            // isIxbeVex is stored under IS_MASTERCLASS and selects the masterclass branch of
            // startQuiz. Its default of false selects the course branch.
            intent.putExtra(IS_MASTERCLASS, isIxbeVex)
            intent.putExtra(PARENT_ID, parentID)
            intent.putExtra(PARENT_TYPE, parentType)
            intent.putExtra(CHAPTER_TITLE, chapterTitle)
            intent.putExtra(EXAM_NAME, examName)
            context.startActivity(intent)
        }

        /** Opens the screen, as start does. */
        fun newInstance(
            context: Context,
            quizPointsSectionShowOrNot: String?,
            mId: String?,
            quizTimeLimitValue: String?,
            quizTitle: String?,
            lessonIdD: String?,
            lessonName: String?,
            courseNameT: String?,
            parentCheck: Boolean,
            isIxbeVex: Boolean = false,
            parentID: String? = "",
            parentType: String? = "",
            chapterTitle: String? = "",
            examName: String? = ""
        ) = start(
            context, quizPointsSectionShowOrNot, mId, quizTimeLimitValue, quizTitle, lessonIdD,
            lessonName, courseNameT, parentCheck, isIxbeVex, parentID, parentType, chapterTitle,
            examName
        )
    }
}
