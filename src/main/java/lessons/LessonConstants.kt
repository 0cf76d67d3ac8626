package lessons

import android.content.res.Resources
import com.dornerio.tbapp.R

/**
 * Click tags of the modules on a course's select dashboard (what a tapped row opens), and the
 * duration text of its video rows.
 */
object LessonConstants {
    private const val SELECT_LIVE_CLASS = "selectLiveClass"
    private const val LIVE_CLASS = "liveClass"
    private const val VIDEO_CLASS = "videoClass"
    private const val DOUBT_CLASS = "doubtClass"
    private const val TEST_QUIZ = "testQuiz"
    private const val NOTES = "notes"
    private const val TEST = "test"
    private const val LOCKED_TEST = "lockedTest"
    private const val LOCKED_QUIZ = "lockedQuiz"
    private const val QUIZ = "quiz"
    private const val INACTIVE_QUIZ = "inactiveQuiz"
    private const val PRACTICE = "practice"
    private const val LOCKED_PRACTICE = "lockedPractice"
    private const val LESSON = "lesson"

    @JvmStatic fun getSelectLiveClassTag() = SELECT_LIVE_CLASS
    @JvmStatic fun getLiveClassTag() = LIVE_CLASS
    @JvmStatic fun getVideoClassTag() = VIDEO_CLASS
    @JvmStatic fun getDoubtClassTag() = DOUBT_CLASS
    @JvmStatic fun getTestQuizTag() = TEST_QUIZ
    @JvmStatic fun getNotesTag() = NOTES
    @JvmStatic fun getTestTag() = TEST
    @JvmStatic fun getLockedTestTag() = LOCKED_TEST
    @JvmStatic fun getLockedQuizTag() = LOCKED_QUIZ
    @JvmStatic fun getQuizTag() = QUIZ
    @JvmStatic fun getInactiveQuizTag() = INACTIVE_QUIZ
    @JvmStatic fun getPracticeTag() = PRACTICE
    @JvmStatic fun getLockedPracticeTag() = LOCKED_PRACTICE
    @JvmStatic fun getLessonTag() = LESSON

    /**
     * A duration in seconds as minutes below an hour ("45 mins") and as hours with one decimal
     * from an hour up ("1.5 hrs"). A missing duration counts as 0.
     */
    @JvmStatic
    fun getVideoDuration(resources: Resources, duration: Number?): CharSequence {
        val seconds = duration?.toDouble() ?: 0.0
        return if (seconds < 3600) {
            "${(seconds / 60).toInt()} ${resources.getString(R.string.mins)}"
        } else {
            String.format(java.util.Locale.US, "%.1f hrs", seconds / 3600.0)
        }
    }
}
