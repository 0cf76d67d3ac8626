/*
 * Opens the screen for one tapped lesson sub-module, choosing the target by the bundle's
 * moduleType string. Video, Practice, Notes and Quiz reattempts go through each target activity's
 * own start helper. First quiz attempts and tests are started with a hand-built Intent carrying
 * string extras. The bundle's courseId, moduleId and lessonId are reused under different parameter
 * names depending on the target.
 */
package app.course.navigation

import android.content.Context
import android.content.Intent
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.models.bundles.LessonSubModuleClickedBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.galveVan.bundle.LessonBundle
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.test.solutions.reattemptScreen.QuestionsReattemptActivity

class LessonModuleLauncher {
    companion object LessonLauncherCompanion {
        /**
         * A null bundle opens nothing, and so does any moduleType other than the five matched
         * strings. The match is exact and case-sensitive, so "video" falls to the empty else
         * branch. No FLAG_ACTIVITY_NEW_TASK is added to the Intents built below, and Android
         * requires that flag when starting from a non-Activity context, so the context given
         * should be an Activity.
         */
        fun launch(clicked: LessonSubModuleClickedBundle?, context: Context){
            if (clicked == null) return
            when (clicked.moduleType) {
                "Video" -> {
                    CourseVideoActivity.start(
                        context,
                        clicked.courseId,
                        clicked.moduleId,
                        clicked.lessonId,
                        clicked.isSkillCourse
                    )
                }

                "Practice" -> {
                    // Practice reuses courseId as exam, bundleId and parentId, and in the
                    // LessonBundle as both courseId and productId, while moduleId goes in as
                    // examName. A null courseId or courseName becomes an empty string only for
                    // exam and activityName; other fields are passed as they are and may stay
                    // null. The lesson bundle is always marked unlocked and of type course.
                    CytaNoActivity.start(
                        context,
                        CytaNoNewBundle(
                            exam = clicked.courseId ?: "",
                            examName = clicked.moduleId,
                            practiceId = null,
                            sectionId = null,
                            activityName = clicked.courseName ?: "",
                            attempted = true,
                            bundleId = clicked.courseId,
                            isFromDeepLink = false,
                            parentId = clicked.courseId,
                            parentType = "class"
                        ),
                        isFromLesson = true,
                        LessonBundle(
                            lessonId = clicked.lessonId,
                            courseId = clicked.courseId,
                            productId = clicked.courseId,
                            type = "course",
                            isLocked = false
                        )
                    )
                }

                "Notes" -> {
                    // Notes pass moduleId as the notes id.
                    IxbeVexNotesActivity.start(
                        context,
                        courseId = clicked.courseId,
                        notesId = clicked.moduleId,
                        lessonId = clicked.lessonId

                    )
                }

                "Quiz" -> {
                    // isAttempted picks between the reattempt screen and a fresh attempt; moduleId
                    // is the test id in both branches.
                    if (clicked.isAttempted) {
                        // The language is read from the shared locale manager at launch time, and
                        // the from value is an empty string.
                        QuestionsReattemptActivity.start(
                            context = context,
                            testId = clicked.moduleId,
                            actionBarName = "Quiz",
                            from = "",
                            language = BaseUiModule.localeManager.getLanguage(),
                            lessonPd = true,
                            courseId = clicked.courseId,

                            )

                    } else {
                        // A first attempt is flagged as a quiz coming from a lesson, and courseId
                        // is sent as both parent_id and course_id.
                        val intent = Intent(context, TestAttemptActivity::class.java)
                        intent.putExtra("test_id", clicked.moduleId)
                        intent.putExtra("is_quiz", true)
                        intent.putExtra("parent_id", clicked.courseId)
                        intent.putExtra("from", "Quiz Analysis")
                        intent.putExtra("course_id", clicked.courseId)
                        intent.putExtra("is_from_lesson", true)
                        intent.putExtra("lesson_id", clicked.lessonId)
                        context.startActivity(intent)
                    }
                }

                "Test" -> {
                    // Tests use a different activity and key set from quizzes: courseId goes under
                    // both test_activity_exam and course_id, and two separate lesson flags are set
                    // to true.
                    val intent = Intent(context, TestQuestionsActivity::class.java)
                    intent.putExtra("test_id", clicked.moduleId)
                    intent.putExtra("test_activity_exam", clicked.courseId)
                    intent.putExtra("from", "Live Courses Notes")
                    intent.putExtra("lesson_id", clicked.lessonId)
                    intent.putExtra("is_from_lessons", true)
                    intent.putExtra("course_id", clicked.courseId)
                    intent.putExtra("is_from_lesson_submodule_list", true)
                    context.startActivity(intent)
                }

                else -> {

                }
            }
        }

    }

}
