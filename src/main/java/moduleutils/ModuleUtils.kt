package moduleutils

import android.content.res.Resources
import lessons.LessonConstants

/**
 * Click tags of the module rows on a course's about page, and the duration text of its video
 * rows. The "State" tags open a module through its state screen rather than directly.
 */
object ModuleUtils {
    @JvmStatic fun selectLiveClass() = LessonConstants.getSelectLiveClassTag()
    @JvmStatic fun liveClass() = LessonConstants.getLiveClassTag()
    @JvmStatic fun doubtClass() = LessonConstants.getDoubtClassTag()
    @JvmStatic fun video() = LessonConstants.getVideoClassTag()
    @JvmStatic fun notes() = LessonConstants.getNotesTag()
    @JvmStatic fun testQuiz() = LessonConstants.getTestQuizTag()
    @JvmStatic fun test() = LessonConstants.getTestTag()
    @JvmStatic fun testState() = "testState"
    @JvmStatic fun quizState() = "quizState"
    @JvmStatic fun quiz() = LessonConstants.getQuizTag()
    @JvmStatic fun courseQuizState() = "courseQuizState"
    @JvmStatic fun practice() = LessonConstants.getPracticeTag()
    @JvmStatic fun practiceState() = "practiceState"
    @JvmStatic fun lesson() = LessonConstants.getLessonTag()

    @JvmStatic
    fun formatDuration(resources: Resources, duration: Number?): CharSequence =
        LessonConstants.getVideoDuration(resources, duration)
}
