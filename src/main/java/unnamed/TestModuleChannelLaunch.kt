/*
 * Collects TestModule.testChannel and, for each context and bundle pair, opens the screen chosen
 * by the bundle's runtime type: test promotion, enrolled tests, a schedule sheet or questions-left
 * dialog, module state, video, notes, lessons, course pitch, or daily quiz screens. The type
 * checks are separate ifs rather than an else-if chain, so a bundle matching several types would
 * run every matching branch. Every branch casts the first element to Context. Dialogs appear only
 * when that context is a BaseActivity that is not finishing and has not saved its state.
 * NextactivityStartParams is routed first by its two flags, then by a case-insensitive match on
 * its type string.
 */
package unnamed

import android.content.Context
import android.util.Log
import app.practice.dialog.QuestionsLeftDialogFragment
import app.live.lesson.ClassProgressUtil
import app.zalvero.ZalveRoScheduleFragment
import app.pyp.TitleChecker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.questionsLeftDialog.QuestionsLeftDialogFragmentParams
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.android.ui.activities.testSeries.EnrolledTestsActivity
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.velviRa.VelviRaStartParams
import com.dornerio.tbapp.models.params.DailyQuizAttemptActivityParamsForNewInterface
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams
import com.dornerio.tbapp.models.tests.DailyQuizSolutionActivityParams
import com.dornerio.tbapp.models.tests.NextactivityStartParams
import com.dornerio.tbapp.models.tests.OpenQuestionsLeftDialogFragmentParams
import com.dornerio.tbapp.models.tests.SelectPitchCourseBundle
import com.dornerio.tbapp.models.tests.StartLessonExploreFragmentParams
import com.dornerio.tbapp.models.tests.TestPromotionBundle
import com.dornerio.tbapp.models.tests.TestPromotionBundleWithNextActivityLayout
import com.dornerio.tbapp.select.velviRa.VelviRaActivity
import com.dornerio.tbapp.test.TestModule
import com.dornerio.tbapp.test.solutions.reattemptScreen.QuestionsReattemptActivity
import java.lang.ref.WeakReference

/**
 * Collection runs until the flow completes or a branch throws. An exception outside the two try
 * blocks, such as a failed Context cast, stops collection and propagates to the caller.
 */
suspend fun TestModuleChannelLaunch() {
     TestModule.testChannel.collect { pair ->
            val context = pair.first
            val bundle = pair.second
            // Both promotion bundle types map flag to comesFromFlag, isFullAnalysis to isFullTest
            // and testName to instantFrom in the same way.
            if (bundle is TestPromotionBundle) {
                // The unnamed false fills the constructor parameter right after
                // shouldShowFeedback. Kotlin accepts it only because every earlier named argument
                // sits in its declared position.
                val testStartParams =
                    TestPromoStartParams(
                        testId = bundle.testId,
                        comesFromFlag = bundle.flag,
                        isFullTest = bundle.isFullAnalysis,
                        endTime = bundle.endTime,
                        type = bundle.type,
                        courseId = bundle.courseId,
                        instantFrom = bundle.testName,
                        isLive = bundle.isLiveModule,
                        shouldShowFeedback = bundle.shouldShowFeedback,
                        false,
                        isScholarshipTest = bundle.isScholarshipTest,
                        scholarshipId = bundle.scholarshipId,
                        showTestTarget = bundle.showTestTarget

                    )

                TestPromotionActivity.start(context as Context, testStartParams)
            }
            // This mapping differs from the one above only in isLive: a null isLive becomes false.
            // The result then goes to startWithLayout together with the section, instance and
            // course fields.
            if (bundle is TestPromotionBundleWithNextActivityLayout) {
                val testStartParams =
                    TestPromoStartParams(
                        testId = bundle.testId,
                        comesFromFlag = bundle.flag,
                        isFullTest = bundle.isFullAnalysis,
                        endTime = bundle.endTime,
                        type = bundle.type,
                        courseId = bundle.courseId,
                        instantFrom = bundle.testName,
                        isLive = bundle.isLive ?: false,
                        shouldShowFeedback = bundle.shouldShowFeedback,
                        false,
                        isScholarshipTest = bundle.isScholarshipTest,
                        scholarshipId = bundle.scholarshipId,
                        showTestTarget = bundle.showTestTarget

                    )
                TestPromotionActivity.startWithLayout(
                    context = context as Context,
                    startParams = testStartParams,
                    sectionId = bundle.sectionId,
                    sectionName = bundle.sectionName,
                    instanceFrom = bundle.instanceFrom,
                    courseName = bundle.courseName,
                    courseId = bundle.courseId,
                )
            }
            if (bundle is TitleChecker) {
                // This branch reads pair.first directly, which is the same object as context; the
                // TitleChecker bundle itself supplies no data.
                EnrolledTestsActivity.launch(pair.first as Context)
            }
            if (bundle is NextactivityStartParams) {
                // The flags are checked in order, so a bundle with both isForBottomSheet and
                // isForModuleStateFragment set gets only the bottom sheet.
                if (bundle.isForBottomSheet) {
                    // courseName fills two consecutive positional parameters, and the trailing
                    // true is positional too. Because of ?.apply, a null instance skips the show
                    // step entirely.
                    ZalveRoScheduleFragment.newInstance(
                        bundle.moduleId,
                        bundle.courseId,
                        bundle.instanceFrom,
                        bundle.sectionId,
                        bundle.courseName,
                        bundle.courseName,
                        bundle.sectionName,
                        true
                    )?.apply {
                        try {
                            // The WeakReference is created and read at once while pair still holds
                            // context strongly, so get() returns that same context here.
                            WeakReference(context as Context).let {
                                val activity = it.get()
                                // A context that is not a BaseActivity is ignored without any log
                                // or error.
                                if (activity is BaseActivity) {
                                    if (!activity.isFinishing && activity.supportFragmentManager != null){
                                        // Showing a dialog after onSaveInstanceState would throw
                                        if (!activity.supportFragmentManager.isStateSaved) {
                                            show(
                                                activity.supportFragmentManager,
                                                "ZalveRoScheduleDialogFragment"
                                            )
                                        }
                                    }
                                }
                            }

                        } catch (e: java.lang.Exception) {
                            // Any exception in the try body, including a failed Context cast, is
                            // logged and recorded in Crashlytics instead of stopping collection.
                            Log.e("app was crashing - ", "But Prevented")
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                } else if (bundle.isForModuleStateFragment) {
                    val moduleType =
                            bundle.type
                    // This branch passes the bundle's moduleId in the id position. The fallback
                    // branch below passes nextActivityId in that same position.
                    ModuleStateHandlingActivity.start(
                        context as Context,
                        moduleType,
                        bundle.moduleId,
                        bundle.courseId,
                        bundle.instanceFrom,
                        bundle.sectionName,
                        bundle.sectionId,
                        bundle.courseName
                    )
                } else if (bundle.type.equals("Live Class", true) ||
                    bundle.type.equals("Video", true) ||
                    bundle.type.equals("Doubt Class", true)
                ) {
                    // Because equals is given ignoreCase = true, types such as "VIDEO" or "live
                    // class" also match. courseName is again passed twice, and the true is
                    // positional.
                    CourseVideoActivity.start(
                        context as Context,
                        bundle.courseId,
                        bundle.nextActivityId,
                        true,
                        bundle.instanceFrom,
                        bundle.courseName,
                        bundle.sectionId,
                        bundle.courseName,
                        bundle.sectionName
                    )
                } else if (bundle.type.equals("Notes", true) && ClassProgressUtil.isAvailable(
                        bundle.currentTime,
                        bundle.availableFrom
                    )
                ) {
                    // The comparison is exact and case-sensitive. With sectionName "Free Demo",
                    // isArchived is true and the positional !isArchived is false; any other name,
                    // including "free demo", gives the reverse.
                    val isArchived = if (bundle.sectionName == "Free Demo") true else false
                    IxbeVexNotesActivity.startNotes(
                        context as Context,
                        bundle.nextActivityId,
                        bundle.moduleName,
                        bundle.courseName,
                        true,
                        !isArchived,
                        null,
                        sectionId = bundle.sectionId,
                        isArchived = isArchived,
                        courseId = bundle.courseId,
                        sectionName = bundle.sectionName,
                        instanceFrom = bundle.instanceFrom
                    )
                } else if (bundle.type.equals("Lesson", true)) {
                    // A "Lesson" type passes only courseId and nextActivityId, unlike the
                    // module-state and notes branches, which also take section and instance data.
                    LessonsExploreActivity.start(context as Context, bundle.courseId, bundle.nextActivityId)
                } else {
                    // Reached for every other type, including "Notes" when
                    // ClassProgressUtil.isAvailable returns false for currentTime and
                    // availableFrom.
                    val moduleType =
                        bundle.type
                    ModuleStateHandlingActivity.start(
                        context as Context,
                        moduleType,
                        bundle.nextActivityId,
                        bundle.courseId,
                        bundle.instanceFrom,
                        bundle.sectionName,
                        bundle.sectionId,
                        bundle.courseName
                    )
                }
            }
            if(bundle is StartLessonExploreFragmentParams){
                // This calls startLesson with the bundle's lessonId, whereas the "Lesson" type
                // above calls start with nextActivityId.
                LessonsExploreActivity.startLesson(context as Context, bundle.courseId, bundle.lessonId)
            }
            if (bundle is SelectPitchCourseBundle) {
                // The bundle's testId is passed as courseId, and fromTestSeries is fixed at false
                // for every bundle of this type.
                val params = VelviRaStartParams(
                    courseId = bundle.testId,
                    fromTestSeries = false,
                    from = ""
                )
                VelviRaActivity.startWithParams(context as Context, params)
            }
            if (bundle is OpenQuestionsLeftDialogFragmentParams) {
                val startParams = QuestionsLeftDialogFragmentParams(
                    moduleName = bundle.moduleName,
                    moduleType = bundle.moduleType,
                    questionsLeft = bundle.questionsLeft
                )
                // This uses the same guarded show as the schedule sheet. Failures here only go to
                // Log.e and are not reported to Crashlytics.
                QuestionsLeftDialogFragment.newInstance(startParams)?.apply {
                    try {
                        WeakReference(context as Context).let {
                            val activity = it.get()
                            if (activity is BaseActivity) {
                                if (!activity.isFinishing && activity.supportFragmentManager != null){
                                    // Showing a dialog after onSaveInstanceState would throw
                                    if (!activity.supportFragmentManager.isStateSaved) {
                                        show(
                                            activity.supportFragmentManager,
                                            "questions_left_dialog"
                                        )
                                    }
                                }
                            }
                        }
                        // This logs "opened" whenever the try body finishes, even if a guard above
                        // kept the dialog from showing.
                        Log.d("weakContext", "opened")
                    } catch (e: Exception) {
                        Log.e("weakContext", "But Prevented")
                    }
                }
            }
            if(bundle is DailyQuizSolutionActivityParams){
                // The screen type is fixed to "Quiz", the language comes from
                // BaseUiModule.localeManager and the true is positional. Only quizId and courseId
                // come from the bundle.
                QuestionsReattemptActivity.start(
                    context as Context,bundle.quizId,"Quiz","",BaseUiModule.localeManager.getLanguage(), true, courseId = bundle.courseId
                )
            }
            if(bundle is DailyQuizAttemptActivityParamsForNewInterface){
                // The whole bundle is handed to TestNavigator.startDailyQuizAttempt, which does
                // the unpacking itself.
                TestNavigator.startDailyQuizAttempt(context as Context, bundle)
            }
        }
}
