/*
 * Builds and fires intents that open quiz and test screens, choosing the target activity and
 * extras from the request each caller passes. A group of refresh and sync entry points each start
 * a fire-and-forget coroutine on a fresh main-thread scope. Two WorkManager jobs are enqueued as
 * unique one-time work, both waiting for a connected network. The object also holds one nullable
 * bottom-sheet callback: the setter, the getter and the public property all reach the same field,
 * and reads return null until something is stored.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest

import com.dornerio.tbapp.android.dailyquiz.attempt.DailyQuizAttemptActivity
import com.dornerio.tbapp.android.router.RouterActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.fragments.notes.PostModuleNotesWorker
import com.dornerio.tbapp.base.utils.WorkManagerUtil
import com.dornerio.tbapp.base.utils.WorkManagerUtil.WorkerTypes
import com.dornerio.tbapp.models.params.DailyQuizAttemptActivityParamsForNewInterface
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.models.tests.startbundles.TestQuestionsActivityBundle
import com.dornerio.tbapp.network.worker.NetworkChangeWorker
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.TestQuestionsActivity

import app.passes.bottomsheet.PassBottomSheetFragment
import app.ui.MainApplication
import app.utils2.DeepLinkParser

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.live.lesson.SectionTestHelper

object TestNavigator {

    // Deep links are routed through RouterActivity; anything else opens as a VIEW intent inside the app.
    fun buildIntent(uri: String, context: Context): Intent {
        // setPackage limits resolution to components of this application's own package, so no
        // outside app can receive either intent.
        return if (DeepLinkParser.isDeferredDeepLink(uri)) {
            Intent(context, RouterActivity::class.java)
                .putExtra("branch", uri)
                .putExtra("branch_force_new_session", true)
                .setPackage(context.applicationContext.packageName)
        } else {
            // Uri.parse does not validate its input, so any string yields an intent here; a bad
            // link only surfaces when the intent is started.
            Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                .setPackage(context.applicationContext.packageName)
        }
    }

    /**
     * Private, so it is reached only through startDailyQuizAttempt at the bottom of this object.
     */
    private fun launchDailyQuizAttempt(context: Context, params: DailyQuizAttemptActivityParamsForNewInterface) {
        DailyQuizAttemptActivity.start(context, params)
    }

    /**
     * A null course becomes an empty parent_id. is_free is always true here, and from is always
     * "Search".
     */
    internal fun launchSearch(context: Context, item: TestSeriesSectionTest) {
        val intent = Intent(context, TestAttemptActivity::class.java)
        intent.putExtra("test_id", item.id)
        intent.putExtra("is_quiz", true)
        intent.putExtra("parent_id", item.course?.id ?: "")
        intent.putExtra("is_free", true)
        intent.putExtra("is_super", item.isSuper)
        intent.putExtra("goal_id", item.goalId)
        intent.putExtra("goal_title", item.goalTitle)
        intent.putExtra("from", "Search")
        context.startActivity(intent)
    }

    /**
     * Unlike launchSearch, no parent_id extra is put at all, so the receiver sees the key as
     * absent rather than as an empty string.
     */
    internal fun launchAllQuizzes(context: Context, item: TestSeriesSectionTest) {
        val intent = Intent(context, TestAttemptActivity::class.java)
        intent.putExtra("test_id", item.id)
        intent.putExtra("is_quiz", true)
        intent.putExtra("is_free", true)
        intent.putExtra("is_super", item.isSuper)
        intent.putExtra("goal_id", item.goalId)
        intent.putExtra("goal_title", item.goalTitle)
        intent.putExtra("from", "All Quizzes")
        context.startActivity(intent)
    }

    internal fun startFromBundle(context: Context, params: TestQuestionsActivityBundle) {
        val testSeriesRequest = params.testSeries
        val source = params.label

        // Only a type equal to "QUIZ" takes the attempt-screen path. Null or any other value falls
        // through to the TestQuestionsActivity path below.
        if (testSeriesRequest.type != null && testSeriesRequest.type == "QUIZ") {
            var isFree = true
            val fromValue: String
            // Example: with screen "QUIZ", is_free copies the request's isFree and from is "QUIZ".
            // With any other screen, including null, is_free stays true and from is "Live Tests".
            if (testSeriesRequest.screen != "QUIZ") {
                fromValue = "Live Tests"
            } else {
                isFree = testSeriesRequest.isFree
                fromValue = "QUIZ"
            }
            // parent_type is always put: "EXAM_SCREEN_QUIZ" only on an exact match of from,
            // otherwise an empty string.
            val parentType = if ("EXAM_SCREEN_QUIZ" == testSeriesRequest.from)
                "EXAM_SCREEN_QUIZ" else ""
            val intent = Intent(context, TestAttemptActivity::class.java)
            intent.putExtra("test_id", testSeriesRequest.id)
            intent.putExtra("is_quiz", true)
            intent.putExtra("parent_id", testSeriesRequest.course.id)
            intent.putExtra("parent_type", parentType)
            intent.putExtra("is_free", isFree)
            intent.putExtra("from", fromValue)
            intent.putExtra("is_super", testSeriesRequest.isSuper)
            intent.putExtra("goal_id", testSeriesRequest.goalId)
            intent.putExtra("goal_title", testSeriesRequest.goalTitle)
            intent.putExtra("label", source)
            context.startActivity(intent)
            // Without this return, a quiz would also fall into the code below and start a second
            // activity.
            return
        }

        val testId = testSeriesRequest.id
        var category = testSeriesRequest.testSection
        // A null section becomes "", so the category extra is always a String.
        if (category == null) {
            category = ""
        }
        val testId2 = testId
        val testIdFinal = testId2
        val categoryFinal = category
        // SectionTestHelper.toTest's result is attached whole as the show_test_data extra.
        val test = SectionTestHelper.toTest(testSeriesRequest)
        val intent = Intent(context, TestQuestionsActivity::class.java)
        intent.putExtra("test_id", testIdFinal)
        intent.putExtra("show_instructions", params.showInstructions)
        intent.putExtra("show_test_data", test)
        intent.putExtra("category", categoryFinal)
        intent.putExtra("is_super", testSeriesRequest.isSuper)
        intent.putExtra("goal_id", testSeriesRequest.goalId)
        intent.putExtra("goal_title", testSeriesRequest.goalTitle)
        // isLive takes precedence. Example: isLive true with from "Main Exam Screen Test" gives
        // "Live Test Banner". If neither condition holds, no from extra is set.
        if (testSeriesRequest.isLive) {
            intent.putExtra("from", "Live Test Banner")
        } else if ("Main Exam Screen Test" == testSeriesRequest.from) {
            intent.putExtra("from", "Main Exam Screen Test")
        }
        // A null selected exam is passed on as "" to the last-attempted lookup.
        val pref = MySharedPreferences.getSelectedExam()
        intent.putExtra("test_activity_spec_exam", MySharedPreferences.getLastAttemptedExam(pref ?: ""))
        intent.putExtra("test_activity_spec_exam_exam_screen", testSeriesRequest.examName)
        // The four parent_product extras are added only when the category is exactly "Test
        // Series"; otherwise those keys are absent.
        if (testSeriesRequest.parentProductCategory == "Test Series") {
            intent.putExtra("parent_product_category", testSeriesRequest.parentProductCategory)
            intent.putExtra("parent_product_name", testSeriesRequest.parentProductName)
            intent.putExtra("parent_product_id", testSeriesRequest.parentProductId)
            intent.putExtra("parent_product_type", testSeriesRequest.parentProductType)
        }
        // Both branches of this method end by putting label and starting their activity.
        intent.putExtra("label", source)
        context.startActivity(intent)
    }


    /**
     * Every refresh and sync method builds a new CoroutineScope that is never stored and discards
     * the returned Job, so nothing in this object can cancel or await these coroutines.
     */
    fun refreshTests() {
        // Passing an instance as block requires that class to be a suspend CoroutineScope.() ->
        // Unit function type, which launch then invokes on the main thread.
        CoroutineScope(Dispatchers.Main).launch(block = ScholarshipModuleChannelContinuation())
    }

    fun refreshSections() {
        CoroutineScope(Dispatchers.Main).launch(block = SelectModuleChannelContinuation())
    }

    fun refreshCourses() {
        // The coroutine body only constructs the object. Any work must happen inside that
        // construction, since no method is called on it.
        CoroutineScope(Dispatchers.Main).launch { StudyModuleChannelCollector() }
    }

    fun refreshQuizzes() {
        CoroutineScope(Dispatchers.Main).launch { VelriVioChannelCollector() }
    }

    fun refreshNotes() {
        CoroutineScope(Dispatchers.Main).launch { TestModuleChannelLaunch() }
    }

    fun refreshLiveClasses() {
        CoroutineScope(Dispatchers.Main).launch { PdfViewerUtilsLaunch() }
    }

    fun syncPurchases() {
        CoroutineScope(Dispatchers.Main).launch {
            // collect() runs on the main dispatcher, and the coroutine stays active until collect
            // returns.
            ReferralChannelCollector().collect()
        }
    }

    fun syncBatches() {
        CoroutineScope(Dispatchers.Main).launch {
            PaymentChannelCollector().collect()
        }
    }

    fun syncLeaderboard() {
        CoroutineScope(Dispatchers.Main).launch {
            OnboardingChannelCollector().collect()
        }
    }

    fun syncTestHistory() {
        CoroutineScope(Dispatchers.Main).launch {
            MasterclassChannelCollector().collect()
        }
    }

    fun syncSearchHistory() {
        // The completion handler gets null on normal completion, otherwise the throwable or
        // cancellation cause, which is logged with the method name.
        CoroutineScope(Dispatchers.Main).launch {
            BaseTestSeriesChannelHandler()
        }.invokeOnCompletion {
            when (it) {
                null -> {
                    Log.d("M_Downloads", "onCompletion")
                }
                else -> {
                    Log.d("M_Downloads", "syncSearchHistory $it")
                }
            }
        }
    }

    fun syncVideos() {
        CoroutineScope(Dispatchers.Main).launch {
            LoginChannelCollector()
        }
    }

    fun syncStudyPlan() {
        CoroutineScope(Dispatchers.Main).launch {
            DoubtChannelCollector()
        }
    }

    fun syncCoupons() {
        CoroutineScope(Dispatchers.Main).launch {
            DeepLinkChannelCollector()
        }
    }

    fun syncNotifications() {
        CoroutineScope(Dispatchers.Main).launch {
            ZaldaZoChannelHandler()
        }
    }

    fun syncProfile() {
        CoroutineScope(Dispatchers.Main).launch {
            BaseUiModuleChannelHandler()
        }
    }

    fun syncSubscriptions() {
        CoroutineScope(Dispatchers.Main).launch {
            LegacyHolderChannelCollector()
        }
    }

    fun syncProgress() {
        CoroutineScope(Dispatchers.Main).launch {
            LegacyModuleChannelCollector()
        }
    }

    fun syncDownloads() {
        CoroutineScope(Dispatchers.Main).launch {
            BaseObreDexChannelHandler()
        }
    }

    fun syncBookmarks() {
        CoroutineScope(Dispatchers.Main).launch {
            BookmarksChannelCollector()
        }
    }

    fun syncFavourites() {
        CoroutineScope(Dispatchers.Main).launch {
            FavouritesChannelCollector()
        }
    }

    fun syncReminders() {
        CoroutineScope(Dispatchers.Main).launch {
            SavedChannelCollector().collect()
        }
    }

    /**
     * The 1 ms delay together with the CONNECTED constraint means the worker starts as soon as a
     * network is available. The enum's name is the unique-work key, and its tag is added for
     * lookup.
     */
    fun scheduleNetworkChangeWorker(context: Context) {
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        val worker = OneTimeWorkRequest.Builder(NetworkChangeWorker::class.java)
                .setConstraints(constraints)
                .setInitialDelay(1, TimeUnit.MILLISECONDS)
                .addTag(WorkerTypes.NETWORK_CHANGE.tag)
                .build()
        WorkManagerUtil.enqueueUniqueWork(worker, context, WorkerTypes.NETWORK_CHANGE.name, false, null)
    }

    /**
     * The two requests are independent unique works. Calling this again goes back to
     * enqueueUniqueWork under the same names.
     */
    fun scheduleWorkers(context: Context) {
        scheduleNetworkChangeWorker(context)
        scheduleNotesWorker(context)
    }

    /**
     * The reference stays on this singleton until it is overwritten. Nothing in this object clears
     * it.
     */
    fun setOnboardingCallback(mycallback: PassBottomSheetFragment) {
        this.callback = mycallback
    }

    private fun scheduleNotesWorker(context: Context) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // The notes worker waits at least 30 seconds and also requires a connected network before
        // it runs.
        val request = OneTimeWorkRequest.Builder(PostModuleNotesWorker::class.java)
            .setConstraints(constraints)
            .setInitialDelay(30L, TimeUnit.SECONDS)
            .addTag(WorkerTypes.POST_MODULE_NOTES.tag)
            .build()
        WorkManagerUtil.enqueueUniqueWork(request, context, WorkerTypes.POST_MODULE_NOTES.name, false, null)
    }

    fun getOnboardingCallback(): PassBottomSheetFragment? {
        return callback
    }

    /**
     * This property is public, so code can write it directly as well as through
     * setOnboardingCallback.
     */
    var callback : PassBottomSheetFragment? = null

    /**
     * Evaluated once, when the object is first initialized, and always yields "MainApplication".
     */
    val TAG = MainApplication::class.java.simpleName

    /**
     * This is the public entry point that delegates to the private launcher.
     */
    fun startDailyQuizAttempt(context: Context, params: DailyQuizAttemptActivityParamsForNewInterface) =
        launchDailyQuizAttempt(context, params)
}
