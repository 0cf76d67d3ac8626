/*
 * Routes an incoming deep-link intent to the matching screen, and falls back to the home flow when
 * the device is offline, the link is absent or unusable, or a lookup fails. onCreate prepares a
 * shared DashboardViewModel and its observers, then hands the launch intent to onNewIntent, where
 * routeIntent branches on the link type from DeepLinkUtils. Course, test-series and parent-slug
 * links start a view-model request. The answer arrives through LiveData observers that pick the
 * screen using courseType and the slug fields stored beforehand. Every valid link also starts a
 * ten-second timer that opens home.
 */
package com.dornerio.tbapp.android.applink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.dornerio.tbapp.LegacyModule
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.blog.BlogActivity
import com.dornerio.tbapp.android.blog.BlogPostActivity
import com.dornerio.tbapp.android.courseScreen.CourseActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.TestSeriesSectionsActivity
import com.dornerio.tbapp.exam_pages.activities.ExamInfoActivity
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.masterclass.ui.seriesDetails.SeriesDetailsTabActivity
import com.dornerio.tbapp.models.bralara.DalteViaActivityBundle
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.onboarding.versionC.OnboardingActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.select.velviRa.VelviRaActivity
import com.dornerio.tbapp.ui.activities.selectLanguage.SelectLangActivity
import app.customtabs.CustomTabHelper
import app.dashboard2.DashboardViewModel
import app.dashboard2.DashboardViewModelProvider
import java.util.Timer
import java.util.TimerTask
import unnamed.AppHolder
import unnamed.LegacyAppProvider
import unnamed.AppSupport.DeepLinkUtils.getDeepLinkType
import unnamed.AppSupport.DeepLinkUtils.getPathSegment
import unnamed.AppSupport.DeepLinkUtils.getPathSegmentCount
import unnamed.AppSupport.DeepLinkUtils.getPrefixForCourse
import unnamed.AppSupport.DeepLinkUtils.getPrefixForTestSeries
import unnamed.AppSupport.DeepLinkUtils.getMSelectCourseParts
import unnamed.AppSupport.DeepLinkUtils.getSuffixForCourse
import unnamed.AppSupport.DeepLinkUtils.getSuffixForSelectCourse
import unnamed.AppSupport.DeepLinkUtils.getTypeOfCourse

class ApplinkActivity : AppCompatActivity() {
    /**
     * Created by initViewModel during onCreate, or lazily by ensureViewModel when routing starts
     * without it, as when onCreate returned early offline and a later intent arrives.
     */
    lateinit var dashboardViewModel: DashboardViewModel

    /**
     * Set from the link by openCourseDetailsWithProductSlug and read later by openPopulatedScreen
     * to choose the course screen; it stays empty for other link types, and then a success result
     * opens nothing.
     */
    private var courseType: String = ""

    /**
     * Together with timeoutTimer, holds the pending fallback to home so startTimeout can replace
     * it and onDestroy can cancel it.
     */
    private var timerTask: TimerTask? = null

    private var timeoutTimer: Timer? = null

    /**
     * Keeps a second deep-link observer from being added when the slug fallback runs again for a
     * later intent.
     */
    private var isDeepLinkObserved = false

    /**
     * The last parent-slug link and its first two path segments, read by the single observer when
     * the deep-link answer arrives.
     */
    private var slugDeepLink: Uri? = null

    private var slugParent: String = ""

    private var slugChild: String? = null

    /**
     * Cancelling the old Timer first means only the most recent link's timeout can fire. The task
     * runs on the Timer's own thread after TIMEOUT_DELAY milliseconds and opens home with no link;
     * only a later startTimeout or onDestroy cancels it, so if this activity is still alive after
     * ten seconds, home opens.
     */
    private fun startTimeout() {
        timeoutTimer?.cancel()
        val timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                openHome(null)
            }
        }
        timer.schedule(task, TIMEOUT_DELAY)
        timerTask = task
        timeoutTimer = timer
    }

    /**
     * Offline launches go straight to home without creating the view model or a timeout. Otherwise
     * the observers are attached before routing, so the requests that routing starts have a
     * receiver for their results.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_router)
        if (!NetworkUtils.isOnline(this)) {
            openHome(null)
            return
        }
        initViewModel()
        observeViewModel()
        onNewIntent(intent)
    }

    /**
     * Cancels both the task and its Timer so the fallback cannot open home after this activity is
     * gone.
     */
    override fun onDestroy() {
        timerTask?.cancel()
        timeoutTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Also called directly from onCreate for the launch intent. setIntent makes getIntent return
     * this intent, which the history check in resolveIntentData and the link in
     * openTemporaryTargetScreen both read.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent != null) {
            routeIntent(intent)
        } else {
            openHome(null)
        }
    }

    private fun routeIntent(intent: Intent) {
        if (isValidDeepLink(intent)) {
            val uri = intent.data
            val type = getDeepLinkType(uri)
            if (type != null) {
                // A type outside the listed strings matches no branch, so nothing opens until the
                // timeout fires; a null type goes to the slug lookup instead.
                when (type) {
                    "master-class-series" -> openMasterClassSeries(uri)
                    "online-coaching" -> openCourseDetailsWithProductSlug(uri)
                    "online-course" -> openCourseDetailsWithProductSlug(uri)
                    "test-series" -> fetchTestSeriesDetails(
                        getPrefixForTestSeries(uri)
                    )
                    "blog" -> openBlog(uri)
                    "select" -> openHome(uri)
                    "home" -> openHome(uri)
                    "app_deeplink" -> openHome(uri)
                }
            } else {
                parentSlugDeeplinkFallback(intent)
            }
            // Started after any valid link, whichever branch ran, including branches that have
            // already opened a screen.
            startTimeout()
        } else {
            openHome(null)
        }
    }

    private fun openCourseDetailsWithProductSlug(uri: Uri?) {
        if (uri == null) {
            openHome(null)
        }
        courseType = getTypeOfCourse(uri)
        var courseId = ""
        var productId = ""
        // Example: an MSelectCourse link whose parts list has three entries leaves both ids empty,
        // so no request is sent and only the timeout opens home.
        if (courseType.startsWith("MSelectCourse", ignoreCase = true)) {
            val suffixPrefix = getMSelectCourseParts(uri)
            if (suffixPrefix.size == 2) {
                courseId = suffixPrefix[0]
                productId = suffixPrefix[1]
            }
        } else {
            // DalteVia and SelectCourse links read the product id the same way; every other type
            // uses the plain course suffix.
            when {
                courseType.startsWith("DalteVia", ignoreCase = true) -> {
                    courseId = getPrefixForCourse(uri)
                    productId = getSuffixForSelectCourse(uri)
                }
                courseType.startsWith("SelectCourse", ignoreCase = true) -> {
                    courseId = getPrefixForCourse(uri)
                    productId = getSuffixForSelectCourse(uri)
                }
                else -> {
                    courseId = getPrefixForCourse(uri)
                    productId = getSuffixForCourse(uri)
                }
            }
        }

        // Both ids must be non-empty, otherwise no request is made.
        if (courseId.isNotEmpty() && productId.isNotEmpty()) {
            fetchCourseDetails(courseId, productId)
        }
    }

    private fun fetchCourseDetails(courseId: String, productId: String) {
        ensureViewModel()
        dashboardViewModel.fetchCourse(courseId, productId)
    }

    private fun fetchTestSeriesDetails(prefix: String) {
        ensureViewModel()
        dashboardViewModel.fetchTestSeries(prefix)
    }

    /**
     * Checks the lateinit field so the view model and its two observers are set up only once, even
     * when routing begins without the setup in onCreate.
     */
    private fun ensureViewModel() {
        if (!::dashboardViewModel.isInitialized) {
            initViewModel()
            observeViewModel()
        }
    }

    /**
     * Receives the prefix from the view model's prefixResult; a null prefix opens home.
     */
    private fun openTestSeriesDetails(prefix: String?) {
        if (prefix == null) {
            openHome(null)
        } else {
            TestSeriesSectionsActivity.openById(this, prefix)
        }
    }

    /**
     * Used for both SelectCourse and MSelectCourse results, in both cases with isMSelect false.
     */
    private fun openSelectCouse(productSlug: String) {
        VelviRaActivity.openVelviRa(
            context = this,
            productSlug = productSlug,
            isMSelect = false,
            isMselectWithOut = false,
            sourceRelatedName = "Home"
        )
    }

    private fun isValidDeepLink(intent: Intent): Boolean {
        // The null check runs first, so a stored deep link is left in place when there is no
        // link data.
        if (intent.data == null) {
            return false
        }
        // An empty string here, such as for a relaunch from history, rejects the link.
        val url = resolveIntentData(intent)
        if (TextUtils.isEmpty(url)) {
            return false
        }
        // Example: a link that has data but zero path segments fails this check, and routeIntent
        // then opens home.
        return getPathSegmentCount(intent.data) >= 1
    }

    /**
     * Checks the flags of getIntent(), which onNewIntent has already set to this same intent; a
     * launch from history yields an empty string, so the link is not routed again.
     */
    private fun resolveIntentData(intent: Intent?): String {
        if (intent == null) {
            return ""
        } else if (getIntent().flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0) {
            return ""
        }
        val data = intent.data
        if (data == null) {
            // Fall back to the stored deep link once, then clear it
            val tempData = MySharedPreferences.getDeepLinkUrl()
            MySharedPreferences.setDeepLinkUrl("")
            return tempData
        }
        return data.toString()
    }

    private fun openBlog(uri: Uri?) {
        if (uri == null) {
            openHome(null)
        }
        // A single path segment opens the blog list with "For You"; deeper links store the full
        // URL in preferences and hand the link to BlogPostActivity as a VIEW intent.
        if (getPathSegmentCount(uri) == 1) {
            BlogActivity.openBlogList(this, "For You")
        } else {
            MySharedPreferences.setBlogDeepLinkUrl(uri.toString())
            val intent = Intent(this, BlogPostActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.data = uri
            startActivity(intent)
        }
    }

    /**
     * Picks the first missing setup step: language selection, then onboarding unless a target list
     * exists or onboarding is done, and otherwise the activity class supplied by the application
     * as a LegacyAppProvider. A given link is attached as the intent data, and this activity is
     * not finished here.
     */
    private fun openHome(uri: Uri?) {
        var intent: Intent?
        if (Common.hasSelectedLanguage()) {
            val targetInfoList = MySharedPreferences.getTargetInfoList()
            val isOnboardingCompleted = MySharedPreferences.isOnboardingCompleted()
            // && binds tighter than ||, so completed onboarding alone is enough even when the list
            // is null.
            if (targetInfoList != null && !targetInfoList.isEmpty() || isOnboardingCompleted) {
                // Language state is synced only on the path into the main activity.
                syncLegacySession()
                val application = LegacyModule.application
                val activityClass = (application as? LegacyAppProvider)?.getActivityClass()
                intent = Intent(this, activityClass)
            } else {
                intent = Intent(this, OnboardingActivity::class.java)
            }
        } else {
            intent = Intent(this, SelectLangActivity::class.java)
        }
        if (uri != null) {
            intent?.data = uri
        }
        startActivity(intent)
    }

    private fun openExamInfoScreen(parentSlug: String, childSlug: String?) {
        ExamInfoActivity.start(this, parentSlug, childSlug)
    }

    private fun parentSlugDeeplinkFallback(intent: Intent) {
        val deepLink = intent.data
        ensureViewModel()
        val parentSlug = getPathSegment(deepLink, 0)
        val childSlug = getPathSegment(deepLink, 1)
        // The observer reads the latest link from these fields.
        slugDeepLink = deepLink
        slugParent = parentSlug
        slugChild = childSlug

        // The fields are stored before the fetch so the answer is matched with this link, even
        // when the observer was added for an earlier one.
        dashboardViewModel.fetchDeepLink(parentSlug, childSlug)
        // Only the first call adds an observer on this LiveData.
        if (!isDeepLinkObserved) {
            isDeepLinkObserved = true
            dashboardViewModel.getDeepLinkIsLanguageExpired()
                .observe(this, Observer {
                    // Value 1 opens the exam info screen for the stored slugs, 2 opens the stored
                    // link in a custom tab (or the fixed site address when none is stored), and
                    // any other value opens home carrying the link.
                    when (it) {
                        1 -> {
                            openExamInfoScreen(slugParent, slugChild)
                        }
                        2 -> {
                            val deepLinkUrl = slugDeepLink ?: Uri.parse(
                                "https://www.site.example"
                            )
                            openWebLinkScreen(deepLinkUrl)
                        }
                        else -> {
                            openHome(slugDeepLink)
                        }
                    }
                })
        }
    }

    private fun openWebLinkScreen(uri: Uri) {
        val deepLinkUrl = uri.toString()
        CustomTabHelper.openUrl(this, deepLinkUrl)
    }

    private fun openMasterClassSeries(uri: Uri?) {
        if (uri == null) {
            openHome(null)
        }
        val segmentCount = getPathSegmentCount(uri)
        // Branches only on the path segment count: two segments open the series named by segment
        // 0, four open a lesson, and any other count opens home. With segments s0/s1/s2/s3, the
        // series is s1 and the lesson s3.
        when (segmentCount) {
            2 -> {
                val masterClassSeriesSlug = getPathSegment(uri, 0)
                openSeriesDetails(masterClassSeriesSlug)
            }
            4 -> {
                val parentId = getPathSegment(uri, 1)
                val lessonId = getPathSegment(uri, 3)
                openLessonDetails(parentId, lessonId)
            }
            else -> {
                openHome(null)
            }
        }
    }

    private fun openSeriesDetails(seriesSlug: String) {
        SeriesDetailsTabActivity.openSeriesDetails(this, seriesSlug)
    }

    private fun openLessonDetails(seriesSlug: String, lessonSlug: String) {
        LessonsExploreActivity.openLessonsExplore(
            this,
            seriesSlug,
            lessonSlug,
            ""
        )
    }

    private fun initViewModel() {
        dashboardViewModel =
            DashboardViewModelProvider
                .get(this, AppHolder.getInstance())
    }

    /**
     * Both observers are bound to this activity's lifecycle and are attached once, by onCreate or
     * by ensureViewModel.
     */
    private fun observeViewModel() {
        dashboardViewModel.requestResult().observe(this, Observer {
            dispatchResult(it)
        })

        dashboardViewModel.prefixResult().observe(this, Observer {
            openTestSeriesDetails(it)
        })
    }

    /**
     * Loading does nothing, an error opens home with the current intent's link, and success picks
     * the course screen.
     */
    private fun dispatchResult(requestResult: RequestResult<Any>) {
        when (requestResult) {
            is RequestResult.Loading -> {
                openLoadingScreen(requestResult)
            }
            is RequestResult.Error -> {
                openTemporaryTargetScreen(requestResult)
            }
            is RequestResult.Success -> {
                openPopulatedScreen(requestResult)
            }
        }
    }

    private fun openLoadingScreen(requestResult: RequestResult<*>) {
        // Nothing is shown while loading
    }

    private fun openTemporaryTargetScreen(requestResult: RequestResult<*>) {
        // intent here is the latest one set in onNewIntent, so home receives the link whose lookup
        // failed.
        openHome(intent?.data)
    }

    /**
     * The result is passed on in its string form. The prefix checks ignore case, so "dalteVia"
     * matches a DalteVia type; a courseType that matches none of them, including the empty
     * default, opens nothing.
     */
    private fun openPopulatedScreen(requestResult: RequestResult.Success<Any>) {
        val data = requestResult.data.toString()
        if (courseType.startsWith("SelectCourse", ignoreCase = true)) {
            openSelectCouse(data)
        } else if (courseType.startsWith("NormalCourse", ignoreCase = true)) {
            openNormalCourse(data)
        } else if (courseType.startsWith("MSelectCourse", ignoreCase = true)) {
            openSelectCouse(data)
        } else if (courseType.startsWith("dalteVia", ignoreCase = true)) {
            openDalteViaScreen(data, requestResult)
        }
    }

    private fun openDalteViaScreen(
        data: String,
        requestResult: RequestResult.Success<Any>
    ) {
        startDalteViaActivity(data, requestResult)
    }

    private fun startDalteViaActivity(
        data: String,
        requestResult: RequestResult.Success<Any>
    ) {
        // The data string goes in the middle field of the bundle, and the other two fields are
        // empty.
        val dalteViaActivityBundle = DalteViaActivityBundle("", data, "")
        // Starting the screen is handed to LegacyModule as a triple of this activity, the bundle
        // and the START_SUPER_COURSE_ACTIVITY action.
        LegacyModule.initLegacyChannel(
            Triple(
                this,
                dalteViaActivityBundle,
                LegacyModule.ACTIONS.START_SUPER_COURSE_ACTIVITY
            )
        )
    }

    private fun openNormalCourse(data: String) {
        // The data goes in as the third argument; the other arguments are fixed.
        CourseActivity.start(this, "", data, false, 0, "")
    }

    private fun syncLegacySession() {
        // The != false test also yields true when baseModule is null (null != false), so without a
        // base module the method returns without touching the language.
        val isLanguageSet = LegacyModule.baseModule?.isLanguageSelectActivityOpened() != false
        if (isLanguageSet) {
            return
        }
        val language = LegacyModule.baseModule?.getLanguageName()
        val code = LegacyModule.baseModule?.getLanguageCode()
        // The name is stored as returned, possibly null, while the code is applied only when
        // present.
        MySharedPreferences.setPrefLanguage(language)
        if (code != null) {
            LegacyModule.baseModule?.setLanguage(this, code)
        }
    }

    companion object {
        /**
         * Milliseconds for Timer.schedule, so startTimeout's task opens home ten seconds after the
         * latest valid link.
         */
        private const val TIMEOUT_DELAY = 10_000L
    }
}
