/*
 * Reads (context, data) pairs from the study module channel and opens the screen that matches the
 * data's type, for as long as the channel yields elements. Pairs whose first element is not a
 * Context are skipped. Most data types go through one else-if chain, so only the first matching
 * branch runs. CytaNoBundle is tested separately after that chain. The pass bottom sheet branch
 * also stores its fragment in the shared TestNavigator.callback before showing it.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.study_module.ui.chapterScreen.ChapterActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.navdrawer.vault.VaultActivity
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity
import com.dornerio.tbapp.android.ui.activities.dashboard.passes.PassesActivity
import com.dornerio.tbapp.android.ui.activities.dashboard.practice.PracticeGlobalActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.models.bundles.PassesActivityBundle
import com.dornerio.tbapp.models.bundles.StudyAddExamsBundle
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle
import com.dornerio.tbapp.models.bundles.UserLibraryBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.params.LessonExploreActivityParams
import com.dornerio.tbapp.models.params.IxbeVexNotesActivityParams
import com.dornerio.tbapp.models.galveVan.bundle.ChapterPageBundle
import com.dornerio.tbapp.models.galveVan.components.GoToOldPracticeTitleWithSubtitle
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.saved_module.saved_notes.savedLessons.SavedLessonsActivity
import app.passes.bottomsheet.PassBottomSheetFragment
import study.module.StudyModule
import java.lang.ref.WeakReference

// Opens the screen that matches each (context, data) event received on the study module channel.
suspend fun StudyModuleChannelCollector(){
    // The function only returns once this loop ends, so callers usually run it in its own
    // coroutine; each element is handled fully before the next is taken.
    for (response in StudyModule.caChannel) {
        val context = response.first

        val data = response.second

        // An event whose first element is not a Context is dropped without any log or error.
        if (context is Context) {

            if (data is GoToOldPracticeTitleWithSubtitle) {
                PracticeGlobalActivity.start(context = context)
            } else if (data is LessonExploreActivityParams) {
                LessonsExploreActivity.start(
                    context,
                    data.courseId,
                    data.moduleId,
                    data.className,
                    data.category,
                    data.screen,
                    data.examName,
                    data.isSaved
                )
            } else if (data is StudyAddExamsBundle) {
                // Nothing is opened for this event.
            } else if (data is UserLibraryBundle) {
                // The match is exact and case-sensitive: only "Lesson" opens saved lessons, and
                // every other value, including null, falls through to the vault with the whole
                // bundle.
                if (data.type == "Lesson") {
                    SavedLessonsActivity.start(
                        activity = context
                    )
                } else {
                    VaultActivity.start(context, data)
                }
            } else if (data is PassesActivityBundle) {
                PassesActivity.start(
                    context = context
                )
            } else if (data is TBPassBottomSheetBundle) {
                // apply returns the same Bundle, so the fragment receives the bundle that holds
                // the event data under PassBottomSheetFragment.bundleKey().
                val bundle = Bundle()
                val passBottomSheetFragment = PassBottomSheetFragment.newInstance(bundle.apply {
                    bundle.putParcelable(PassBottomSheetFragment.bundleKey(), data)
                })

                // The fragment is kept in shared TestNavigator state before it is shown, so it is
                // set even when the context turns out not to be a payment screen and nothing is
                // displayed.
                TestNavigator.callback = passBottomSheetFragment

                val sheetTag = PassBottomSheetFragment.tagName()

                if (TestNavigator.callback != null) {
                    try {
                        val contextPreventMemoryLeak = WeakReference(context).get()
                        if (contextPreventMemoryLeak != null) {
                            // The sheet is only shown on a live payment screen whose state is not yet saved.
                            if (contextPreventMemoryLeak is BasePaymentActivity && !contextPreventMemoryLeak.isFinishing && contextPreventMemoryLeak.supportFragmentManager != null && !contextPreventMemoryLeak.supportFragmentManager.isStateSaved) {
                                TestNavigator.callback!!
                                    .show(contextPreventMemoryLeak.supportFragmentManager, sheetTag)
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception while checking or showing the sheet is logged and sent to
                        // Crashlytics instead of propagating, so the collector loop keeps running
                        // for later events.
                        Log.e("app was crashing - ", "But Prevented")
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            } else if (data is IxbeVexNotesActivityParams) {
                // The moduleName parameter is always given an empty string, while the event's
                // moduleName goes to moduleTitle. Null parentType and parentId become empty
                // strings.
                IxbeVexNotesActivity.start(
                    context = context,
                    moduleId = data.moduleId,
                    moduleName = "",
                    parentType = data.parentType.orEmpty(),
                    parentId = data.parentId.orEmpty(),
                    moduleTitle = data.moduleName,
                    isFromLesson = data.isFromLesson,
                    goalId = data.goalId,
                    goalTitle = data.goalTitle,
                    isSuper = data.isSuper,
                    screen = data.screen
                )
            } else if (data is ChapterPageBundle) {
                ChapterActivity.start(
                    context = context,
                    startParams = data
                )
            }

            // This check sits outside the else-if chain above, so it is evaluated for every event
            // with a Context, whichever earlier branch matched.
            if (data is CytaNoBundle) {
                if (data.isModuleAvailable) {
                    // parentId is used twice: as courseId with null turned into an empty string,
                    // and unchanged as examId. parentType becomes examName, chapterName becomes
                    // classId and examName becomes examScreen. sectionId and tag are empty, while
                    // isSubscribe and isFromLesson are fixed to true.
                    CytaNoActivity.startWithFlags(
                        context,
                        CytaNoNewBundle(
                            sectionId = "",
                            moduleId = data.moduleId,
                            courseId = data.parentId.orEmpty(),
                            sectionName = data.sectionName,
                            courseName = data.courseName,
                            isSubscribe = true,
                            tag = "",
                            isFromLesson = true,
                            isFromMasterCourse = data.isFromMasterclass,
                            examId = data.parentId,
                            examName = data.parentType,
                            classId = data.chapterName,
                            category = data.category,
                            examScreen = data.examName,
                            isFromExamScreen = data.isFromExamScreen,
                            chapterCode = data.chapterId,
                            isSuper = data.isSuper,
                            goalId = data.goalId,
                            goalTitle = data.goalTitle
                        ),
                        true,
                        data.reattemptMode,
                    )

                } else {
                    // The module is not available yet, so the state screen is shown instead.
                    ModuleStateHandlingActivity.start(
                        context,
                        "Practice",
                        data.moduleId,
                        data.classId,
                        null,
                        null,
                        null,
                        null
                    )
                }
            }
        }
    }
}
