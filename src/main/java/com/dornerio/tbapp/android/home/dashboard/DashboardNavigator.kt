/*
 * Turns a tap on a dashboard card into opening a course module screen. navigate reads the module's
 * course and module ids and builds the parameter object that matches the action tag. It then sends
 * that object, paired with the context, on the select channel. The test and quiz parameters are
 * marked as coming from a premium course, with SCREEN as their screen name.
 */
package com.dornerio.tbapp.android.home.dashboard

import android.content.Context
import app.download.LessonActionKeys
import app.selectmodule.SelectModule
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.params.CourseVideoActivityParams
import com.dornerio.tbapp.models.params.DailyQuizAnalysisActivityParams
import com.dornerio.tbapp.models.params.DailyQuizAttemptActivityParams
import com.dornerio.tbapp.models.params.IxbeVexNotesActivityParams
import com.dornerio.tbapp.models.params.TestAnalysisActivityParams
import com.dornerio.tbapp.models.params.TestQuestionsActivityParams

/**
 * Opens the screen of a course module that the student tapped on a dashboard card: the click tag
 * (a LessonActionKeys action) picks the screen, and the module bundle fills its parameters. The
 * screens are opened through the select channel, as the course screens do. Other tags open nothing.
 */
class DashboardNavigator {

    companion object {
        fun navigate(context: Context, event: String?, module: PurchasedCourseModuleBundle) {
            // Both ids must be present, or nothing opens. This holds even for test analysis, which
            // uses only the module id.
            val courseId = module.courseId ?: return
            val moduleId = module.moduleId ?: return
            // Typed Any because each branch builds an unrelated params class; the else branch
            // returns, so it adds no type.
            val params: Any = when (event) {
                LessonActionKeys.openVideo, LessonActionKeys.playVideo,
                LessonActionKeys.resumeVideo, LessonActionKeys.watchVideo ->
                    CourseVideoActivityParams().apply {
                        // Inside apply, a bare courseId would mean the local val, which shadows
                        // the receiver's property, so this. is needed to set the params' own
                        // field.
                        this.courseId = courseId
                        this.moduleId = moduleId
                    }
                LessonActionKeys.openNotes -> IxbeVexNotesActivityParams().apply {
                    this.courseId = courseId
                    this.moduleId = moduleId
                    moduleName = module.moduleName.orEmpty()
                    courseName = module.courseName.orEmpty()
                    moduleAvailable = module.isActive
                }
                LessonActionKeys.openTestAnalysis -> TestAnalysisActivityParams().apply {
                    this.moduleId = moduleId
                }
                LessonActionKeys.startTest, LessonActionKeys.resumeTest -> TestQuestionsActivityParams().apply {
                    this.courseId = courseId
                    this.moduleId = moduleId
                    screenName = SCREEN
                    moduleAvailable = module.isActive
                    fromPremiumCourse = true
                }
                LessonActionKeys.openQuizAnalysis -> DailyQuizAnalysisActivityParams().apply {
                    this.courseId = courseId
                    this.moduleId = moduleId
                    moduleName = module.moduleName.orEmpty()
                    screenName = SCREEN
                    fromPremiumCourse = true
                }
                LessonActionKeys.startQuiz, LessonActionKeys.resumeQuiz -> DailyQuizAttemptActivityParams().apply {
                    this.courseId = courseId
                    this.moduleId = moduleId
                    courseName = module.courseName.orEmpty()
                    screenName = SCREEN
                    moduleAvailable = module.isActive
                    fromPremiumCourse = true
                }
                else -> return
            }
            // The context travels in the Pair with the params, so the receiver of the channel has
            // what it needs to start the screen.
            SelectModule.sendSelectChannelData(Pair(context, params))
        }

        /**
         * Used as screenName in the test, quiz analysis and quiz attempt params.
         */
        private const val SCREEN = "Dashboard"
    }
}
