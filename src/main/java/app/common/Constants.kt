package app.common

import app.download.LessonActionKeys

/** The module types that schedule rows carry as click tags (the same tags as LessonActionKeys). */
object Constants {
    const val LESSONS_MODULE_TYPE = LessonActionKeys.lesson
    const val VIDEO_MODULE_TYPE = LessonActionKeys.videoClass
    const val RECORDED_VIDEO_MODULE_TYPE = LessonActionKeys.recordedClassKey
    const val LIVE_CLASS_MODULE_TYPE = LessonActionKeys.liveClass
    const val DOUBT_CLASS_MODULE_TYPE = LessonActionKeys.doubtClass
    const val NOTES_MODULE_TYPE = LessonActionKeys.notes
    const val TEST_MODULE_TYPE = LessonActionKeys.test
    const val TEST_QUESTIONS_MODULE_TYPE = LessonActionKeys.testQuestions
    const val SCHEDULED_TEST_MODULE_TYPE = "scheduledTest"
    const val QUIZ_MODULE_TYPE = LessonActionKeys.quiz
    const val QUIZ_ATTEMPT_MODULE_TYPE = LessonActionKeys.quizAttemptTag
    const val SCHEDULED_QUIZ_MODULE_TYPE = "scheduledQuiz"
    const val PRACTICE_MODULE_TYPE = LessonActionKeys.practice
    const val COURSE_PRACTICE_MODULE_TYPE_NOT_FORCED = "coursePracticeNotForced"
    const val COURSE_PASS_MODULE_TYPE = LessonActionKeys.coursePass

    /** The exam categories (see exams.ExamCodeMap); no file of the app holds the exam table. */
    object ExamCodeMap {
        /** Category id to exam code. */
        @JvmField
        val categoryCodes: HashMap<String, String> = exams.ExamCodeMap.examCodes

        /** Exam codes whose practice chapters and category screens are not offered. */
        @JvmField
        val excludedCategories: HashSet<String> = HashSet()
    }
}
