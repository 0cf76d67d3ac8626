package com.dornerio.tbapp.jobs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.compose.runtime.EmittedNode
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.dornerio.tbapp.android.blog.BlogActivity
import com.dornerio.tbapp.android.changeLanguage.ChangeLanguageActivity
import com.dornerio.tbapp.android.ui.activities.notification.NotificationActivity
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.doubt.doubt.DoubtActivity
import com.dornerio.tbapp.doubt.doubt.DoubtsActivity
import com.dornerio.tbapp.models.misc.Student
import com.dornerio.tbapp.models.misc.DoubtTag
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.models.doubts.DoubtsOnAnalysisResultInformation
import com.dornerio.tbapp.models.coupon.CouponDetailsEvent
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.network.NetworkModule
import com.dornerio.tbapp.payment.ApplyCouponActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity
import com.google.gson.Gson
import com.google.gson.JsonParser
import app.navigation.DoubtsFragment
import app.profile.edit.EditProfileViewModel
import app.quicklinks.QuickLinkViewModel
import com.dornerio.tbapp.userprofile.edit.EditProfileActivity
import com.dornerio.tbapp.userprofile.quicklinks.QuickLinkActivity
import com.dornerio.tbapp.android.router.RouterActivity
import com.dornerio.tbapp.android.applink.ApplinkActivity
import com.dornerio.tbapp.android.DashboardActivity
import com.dornerio.tbapp.android.courseScreen.CourseActivity
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.TestSeriesSectionsActivity
import com.dornerio.tbapp.select.velviRa.VelviRaActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import de.greenrobot.event.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.time.Duration

/** A signed-in student's jobs on the screens beyond the dashboard, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StudentJobsTest {

    @Before
    fun signIn() {
        BackendServer.start(0)
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, BackendServer.baseUrl())
        NetworkModule.instance.reset()
        val me = JsonParser.parseString(URL(BackendServer.baseUrl() + "api/v2/students/me").readText())
        MySharedPreferences.saveStudent(Gson().fromJson(me.asJsonObject["data"], Student::class.java))
    }

    @After
    fun stop() {
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
        BackendServer.stop()
    }

    /**
     * J012: हिन्दी picked from the settings' language row is stored, sent to the signed-in student's
     * profile as the server's id for it, and the screen closes; the settings then show it, and the
     * next sign-in reads it back from the profile.
     */
    @Test
    fun changingTheLanguageStoresItAndCloses() {
        val dashboard = openDashboard()
        idle()
        val settings = dashboard.getString(com.dornerio.tbapp.R.string.dash_title_settings)
        dashboard.openFragment(settings, android.os.Bundle())
        waitFor(dashboard) { dashboard.findViewById<View>(com.dornerio.tbapp.R.id.lang_rl)?.isShown == true }
        tap(dashboard.findViewById(com.dornerio.tbapp.R.id.lang_rl))
        val activity = Robolectric.buildActivity(ChangeLanguageActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        idle()
        val list = activity.findViewById<RecyclerView>(com.dornerio.tbapp.login.R.id.select_lang_rv)
        tap(list.findViewHolderForAdapterPosition(1)!!.itemView)
        tap(activity.findViewById<Button>(com.dornerio.tbapp.login.R.id.select_lang_continue_btn))
        idle()
        assertEquals("hi", BaseUiModule.localeManager.getLanguageCode())
        assertTrue(activity.isFinishing)
        waitFor { server("api/v2/students/me")["tblang"]?.asString == "hn" }
        dashboard.openFragment(settings, android.os.Bundle())
        waitFor(dashboard) { dashboard.findViewById<TextView>(com.dornerio.tbapp.R.id.lang_tv)?.text?.toString() == "हिन्दी" }
        // Signed in again on a phone that kept English, the student has Hindi from the profile.
        MySharedPreferences.setPrefLanguage("English")
        MySharedPreferences.saveStudent(Gson().fromJson(server("api/v2/students/me"), Student::class.java))
        assertEquals("Hindi", MySharedPreferences.getPrefLanguage())
    }

    @Test
    fun notificationsListTheStudentsNotifications() {
        val activity = launch(NotificationActivity::class.java) { NotificationActivity.start(it) }
        waitFor { shows(activity, "Today's GK quiz is live") }
    }

    /** J108: the blog's For You lists its articles; a row's share shares that article's link. */
    @Test
    fun theBlogListsArticles() {
        val activity = launch(BlogActivity::class.java) { BlogActivity.start(it, "For You") }
        val title = "How to read the newspaper for current affairs"
        waitFor { shows(activity, "Five habits of students who clear prelims") && shows(activity, title) }
        val list = activity.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.blogCommonCategoryArticlesRV)
        tap(row(list, title)!!.findViewById(com.dornerio.tbapp.R.id.blog_share_button))
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("/blog/newspaper-current-affairs?"))
    }

    /** The blog's list that fails to load shows one state panel, not the error panel over the no-network one. */
    @Test
    fun theBlogThatFailsToLoadShowsOneStatePanel() {
        BackendServer.failOnce("blog/mobile_blog_api.php")
        val activity = launch(BlogActivity::class.java) { BlogActivity.start(it, "For You") }
        val noNetwork = activity.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)
        val error = activity.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)
        waitFor(activity) { noNetwork.isShown || error.isShown }
        assertTrue(noNetwork.isShown != error.isShown)
    }

    /** J108: the blog's list that the server fails while the device is online shows the error panel, not the no-network one. */
    @Test
    fun theBlogThatFailsToLoadOnlineShowsTheErrorPanel() {
        BackendServer.failOnce("blog/mobile_blog_api.php")
        val activity = launch(BlogActivity::class.java) { BlogActivity.start(it, "For You") }
        val noNetwork = activity.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)
        val error = activity.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)
        waitFor(activity) { noNetwork.isShown || error.isShown }
        assertTrue(error.isShown && !noNetwork.isShown)
    }

    /** A blog category's article, saved from its bookmark and then removed through it, is reported removed. */
    @Test
    fun anArticleSavedInABlogCategoryIsRemoved() {
        val activity = launch(com.dornerio.tbapp.android.blogCategoryArticles.BlogCategoryArticlesActivity::class.java) {
            com.dornerio.tbapp.android.blogCategoryArticles.BlogCategoryArticlesActivity.start(it, "SSC", "ssc", false, false)
        }
        val title = "How to prepare for SSC CGL in 90 days"
        waitFor(activity) { shows(activity, title) }
        val list = activity.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.blogCategoryArticlesRV)
        tap(row(list, title)!!.findViewById(com.dornerio.tbapp.R.id.blog_save_button))
        idle()
        tap(row(list, title)!!.findViewById(com.dornerio.tbapp.R.id.blog_save_button))
        tapOn(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, "Remove")
        idle()
        assertEquals("Article removed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theDoubtsFeedListsDoubts() {
        val activity = launch(DoubtsActivity::class.java) {
            DoubtsActivity.start(it, DoubtsFragment.createDefaultBundle("", "global"),
                DoubtsOnAnalysisResultInformation(DoubtTag("", "", ""), ""), true, null, false)
        }
        // The first page of the pager is the feed of all doubts.
        waitFor { (activity.findViewById<RecyclerView>(com.dornerio.tbapp.doubt.R.id.all_doubts_rv)?.adapter?.itemCount ?: 0) > 0 }
        // A doubt's row, scrolled to and tapped as a finger would, opens the doubt.
        val doubt = "How to find LCM quickly for three numbers?"
        val list = activity.findViewById<RecyclerView>(com.dornerio.tbapp.doubt.R.id.all_doubts_rv)
        waitFor { (list.adapter as ListAdapter<*, *>).currentList.any { (it as? DoubtItemViewType)?.details?.text == doubt } }
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            (list.adapter as ListAdapter<*, *>).currentList.indexOfFirst { (it as? DoubtItemViewType)?.details?.text == doubt }, 0)
        waitFor { shows(activity, doubt) }
        tapOn(row(activity.window.decorView, doubt)!!, doubt)
        assertEquals(DoubtActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun openingATestShowsItsInstructionsAndItsLanguages() {
        // The extras TestQuestionsActivity forwards a dashboard test with (the new test flow).
        val intent = Intent(RuntimeEnvironment.getApplication(), TestAttemptActivity::class.java)
            .putExtra("test_id", "7e0000000000000000000003").putExtra("is_test", true)
        val activity = Robolectric.buildActivity(TestAttemptActivity::class.java, intent).setup().get()
        waitFor { (activity.findViewById<androidx.recyclerview.widget.RecyclerView>(com.dornerio.tbapp.test.R.id.fragment_test_instructions_rv)?.childCount ?: 0) > 0 }
        // The test comes in English and Hindi: the student picks one before starting.
        assertTrue(activity.findViewById<View>(com.dornerio.tbapp.test.R.id.select_language_cv).isShown)
    }

    @Test
    fun aCouponIsAppliedToAPassBeforePaying() {
        val pass = Gson().fromJson("""{"_id":"ps0000000000000000000001","title":"Pass 1 Month"}""", TBPass::class.java)
        val listener = CouponListener().also { EventBus.getDefault().register(it) }
        val activity = launch(ApplyCouponActivity::class.java) { caller ->
            val fragment = Fragment()
            (caller as FragmentActivity).supportFragmentManager.beginTransaction().add(fragment, "caller").commitNow()
            ApplyCouponActivity.start(fragment, pass)
        }
        idle()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("apply_coupon_dialog") as DialogFragment).requireView()
        dialog.findViewById<TextView>(com.dornerio.tbapp.payment.R.id.redeem_coupon_code_et).text = "WELCOME10"
        tap(dialog.findViewById(com.dornerio.tbapp.payment.R.id.coupon_code_button))
        waitFor { listener.event != null }
        EventBus.getDefault().unregister(listener)
        assertEquals(listOf("Pass 1 Month"), listener.event!!.passTitleAl)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theProfileEditorLoadsTheProfileOnceAndSavesTheName() {
        val dashboard = openDashboard()
        // The drawer's profile header opens the profile editor.
        idle()
        openDrawer(dashboard)
        tap(dashboard.findViewById(com.dornerio.tbapp.main.R.id.user_image))
        val screen = Robolectric.buildActivity(EditProfileActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        waitFor(screen) { nameField(screen)?.values?.get(0) == "Asha Verma" }
        val details = ViewModelProvider(screen)[EditProfileViewModel::class.java].userDetailsResult
        val loaded = details.value
        idle()
        assertSame("the profile is fetched once", loaded, details.value)
        // An empty name is refused by the screen's own check.
        saveName(screen, "")
        assertEquals("Incorrect Data, Profile Couldn't be Updated", ShadowToast.getTextOfLatestToast())
        saveName(screen, "Asha Verma Rao")
        // (the stand-in may answer 500 while it writes the student: asked again)
        waitFor(screen) { runCatching { server("api/v2/students/me")["name"].asString }.getOrNull() == "Asha Verma Rao" }
        // The saved name is also the one kept on the phone.
        waitFor(screen) { MySharedPreferences.getName() == "Asha Verma Rao" }
    }

    /** A profile save that the editor refuses (a four-digit pincode) or the server fails stays unsaved: back asks before leaving. */
    @Test
    @Suppress("UNCHECKED_CAST")
    fun aProfileSaveRefusedOrFailedStaysUnsaved() {
        val dashboard = openDashboard()
        idle()
        openDrawer(dashboard)
        tap(dashboard.findViewById(com.dornerio.tbapp.main.R.id.user_image))
        val screen = Robolectric.buildActivity(EditProfileActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        waitFor(screen) { nameField(screen)?.values?.get(0) == "Asha Verma" }
        val pin = { composeNodes(screen.window.decorView).zipWithNext().first { (field, label) -> field.name == "TextField" && label.values[0] == "Pincode" }.first }
        val loadedPin = pin().values[0] as String
        val backAsksAndStays = {
            screen.onBackPressedDispatcher.onBackPressed()
            idle()
            val leave = screen.supportFragmentManager.findFragmentByTag("leaveDialog") as DialogFragment?
            assertTrue(!screen.isFinishing && leave != null)
            tap(leave!!.requireView().findViewById(com.dornerio.tbapp.R.id.stay_btn))
            idle()
        }
        (pin().values[1] as (String) -> Unit)("1100")
        saveName(screen, "Asha Verma Rao")
        assertEquals("Incorrect Data, Profile Couldn't be Updated", ShadowToast.getTextOfLatestToast())
        backAsksAndStays()
        (pin().values[1] as (String) -> Unit)(loadedPin)
        BackendServer.failOnce("api/v2/students/me/partial")
        saveName(screen, "Asha Verma Rao")
        waitFor(screen) { ViewModelProvider(screen)[EditProfileViewModel::class.java].userUpdateResult.value is com.dornerio.tbapp.network.RequestResult.Error }
        backAsksAndStays()
    }

    /** On a phone whose clock is behind UTC, the profile editor shows the birth date the student gave. */
    @Test
    fun theProfileEditorShowsTheBirthDateOnAPhoneBehindUtc() {
        val zone = java.util.TimeZone.getDefault()
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"))
        try {
            val dashboard = openDashboard()
            idle()
            openDrawer(dashboard)
            tap(dashboard.findViewById(com.dornerio.tbapp.main.R.id.user_image))
            val screen = Robolectric.buildActivity(EditProfileActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
            val dob = { composeNodes(screen.window.decorView).zipWithNext()
                .firstOrNull { (field, label) -> field.name == "TextField" && label.values[0] == "Date of birth" }?.first?.values?.get(0) }
            waitFor(screen) { !(dob() as String?).isNullOrEmpty() }
            assertEquals("14/05/2000", dob())
        } finally {
            java.util.TimeZone.setDefault(zone)
        }
    }

    @Test
    fun recentActivityLoadsOnceAndListsTheEvents() {
        val screen = Robolectric.buildActivity(QuickLinkActivity::class.java).setup().get()
        waitFor(screen) { "Practised Himalayan Rivers" in composeTexts(screen.window.decorView) }
        val results = ViewModelProvider(screen.supportFragmentManager.fragments.single())[QuickLinkViewModel::class.java].results
        val loaded = results.value
        idle()
        assertSame("the activities are fetched once", loaded, results.value)
        assertTrue(composeTexts(screen.window.decorView).containsAll(
            listOf("Attempted SSC CGL Mini Mock", "Watched the class Number Series Speed Tricks")))
        // A masterclass's Watch again goes out on the app's shared channel, whose handler opens its link: the lesson's page, with its modules.
        val nodes = composeNodes(screen.window.decorView)
        val watchAgain = nodes.subList(0, nodes.indexOfFirst { it.name == "Text" && it.values[0] == "Watch again" }).last { it.name == "Button" }
        (watchAgain.values[0] as () -> Unit)()
        waitFor(screen) { shadowOf(screen).peekNextStartedActivity() != null }
        val router = Robolectric.buildActivity(RouterActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val linkScreen = Robolectric.buildActivity(ApplinkActivity::class.java, shadowOf(router).nextStartedActivity).setup()
        val link = linkScreen.get()
        val lesson = Robolectric.buildActivity(LessonsExploreActivity::class.java, shadowOf(link).nextStartedActivity).setup().get()
        waitFor(lesson) { shows(lesson, "Number Series Speed Tricks Notes") }
        // J003: the lesson covers the link's screen, which Android then finishes, as its manifest entry says (no history);
        // past the link's ten-second timeout nothing opens over the lesson.
        assertTrue(link.packageManager.getActivityInfo(link.componentName, 0).flags and ActivityInfo.FLAG_NO_HISTORY != 0)
        linkScreen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        // A test's Analysis link is one of the app's own: the dashboard takes it and opens the test's analysis.
        val analysis = nodes.subList(0, nodes.indexOfFirst { it.name == "Text" && it.values[0] == "Analysis" }).last { it.name == "Button" }
        (analysis.values[0] as () -> Unit)()
        waitFor(screen) { shadowOf(screen).peekNextStartedActivity() != null }
        MySharedPreferences.setRelogin(false)
        MySharedPreferences.markOnboardingCompleted()
        val dashboard = Robolectric.buildActivity(com.dornerio.tbapp.android.DashboardActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        var opened: Intent? = null
        waitFor(dashboard) {
            opened = generateSequence { shadowOf(dashboard).nextStartedActivity }.firstOrNull { it.component?.className == TestAnalysis2Activity::class.java.name } ?: opened
            opened != null
        }
        assertEquals("7e0000000000000000000003", opened!!.getStringExtra(TestAnalysis2Activity.KEY_TEST_ID))
        // The analysis opens on the test's leaderboard.
        val result = Robolectric.buildActivity(TestAnalysis2Activity::class.java, opened).setup().get()
        waitFor(result) { shows(result, "Ravi") }
    }

    /**
     * J004: a series link given to the dashboard, in each form the app's links take (its own link by id, a web
     * link by id or by slug), opens that series' page once, with its tests, and the page's back button returns
     * to the dashboard.
     */
    @Test
    fun aSeriesLinkOpensTheSeriesPageOnce() {
        for (link in listOf("studyapp://app/test-series/ts0000000000000000000001",
                "https://www.exam-prep.example/test-series/ts0000000000000000000001",
                "https://www.exam-prep.example/test-series/ssc-cgl-mocks")) {
            val (dashboard, started) = openLink(link, TestSeriesSectionsActivity::class.java)
            assertEquals(link, listOf(TestSeriesSectionsActivity::class.java.name), started.map { it.component!!.className })
            val page = Robolectric.buildActivity(TestSeriesSectionsActivity::class.java, started.single()).setup().get()
            waitFor(page) { shows(page, "SSC CGL Mini Mock") }
            tap(page.findViewById(com.dornerio.tbapp.R.id.back_button_iv))
            assertTrue(page.isFinishing && !dashboard.isFinishing)
            assertEquals(null, shadowOf(page).nextStartedActivity)
        }
    }

    /**
     * J004: an unknown series' link opens one page, which says so once, and no second dashboard; course and
     * coaching links still go once to the app-link screen, which opens them.
     */
    @Test
    fun anUnknownSeriesSaysSoOnceAndCourseLinksGoThroughTheAppLinkScreen() {
        val (_, started) = openLink("studyapp://app/test-series/ts0000000000000000000099", TestSeriesSectionsActivity::class.java)
        assertEquals(listOf(TestSeriesSectionsActivity::class.java.name), started.map { it.component!!.className })
        val page = Robolectric.buildActivity(TestSeriesSectionsActivity::class.java, started.single()).setup().get()
        waitFor(page) { ShadowToast.getTextOfLatestToast() == "no such test series" }
        assertEquals(1, ShadowToast.shownToastCount())
        for ((link, screen) in listOf(
                "studyapp://app/online-course/NormalCourse/cl0000000000000000000001/cl0000000000000000000001" to CourseActivity::class.java,
                "studyapp://app/online-coaching/SelectCourse/cl0000000000000000000001/b1/cl0000000000000000000001" to VelviRaActivity::class.java)) {
            val (_, routed) = openLink(link, ApplinkActivity::class.java)
            assertEquals(link, listOf(ApplinkActivity::class.java.name), routed.map { it.component!!.className })
            val linkScreen = Robolectric.buildActivity(ApplinkActivity::class.java, routed.single()).setup()
            waitFor(linkScreen.get()) { shadowOf(linkScreen.get()).peekNextStartedActivity() != null }
            assertEquals(screen.name, shadowOf(linkScreen.get()).nextStartedActivity.component!!.className)
            linkScreen.pause().stop().destroy()
        }
    }

    /** Starts the dashboard with [link] as a signed-in student; the screens it has started once it starts [screen]. */
    private fun openLink(link: String, screen: Class<out Activity>): Pair<DashboardActivity, List<Intent>> {
        MySharedPreferences.setRelogin(false)
        MySharedPreferences.markOnboardingCompleted()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), DashboardActivity::class.java)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, intent).setup().get()
        val started = ArrayList<Intent>()
        waitFor(dashboard) {
            started.addAll(generateSequence { shadowOf(dashboard).nextStartedActivity })
            started.any { it.component?.className == screen.name }
        }
        return dashboard to started
    }

    /** The profile's name field: the text field labelled "Full name". */
    private fun nameField(screen: Activity): EmittedNode? = composeNodes(screen.window.decorView)
        .zipWithNext().firstOrNull { (field, label) -> field.name == "TextField" && label.values[0] == "Full name" }?.first

    /** Types [name] into the name field and taps "Save profile". */
    @Suppress("UNCHECKED_CAST")
    private fun saveName(screen: Activity, name: String) {
        (nameField(screen)!!.values[1] as (String) -> Unit)(name)
        idle()
        val nodes = composeNodes(screen.window.decorView)
        val save = nodes.subList(0, nodes.indexOfFirst { it.name == "Text" && it.values[0] == "Save profile" })
        (save.last { it.name == "Button" }.values[0] as () -> Unit)()
        idle()
    }

    class CouponListener {
        var event: CouponDetailsEvent? = null
        fun onEvent(event: CouponDetailsEvent) {
            this.event = event
        }
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shows(activity: Activity, text: String) = texts(activity.window.decorView).any { text in it }

    /** A blog category's articles that the server fails while the device is online show the error panel, not the no-network one. */
    @Test
    fun aBlogCategoryThatFailsToLoadOnlineShowsTheErrorPanel() {
        BackendServer.failOnce("blog/mobile_blog_api.php")
        val activity = launch(com.dornerio.tbapp.android.blogCategoryArticles.BlogCategoryArticlesActivity::class.java) {
            com.dornerio.tbapp.android.blogCategoryArticles.BlogCategoryArticlesActivity.start(it, "SSC", "ssc", false, false)
        }
        val noNetwork = activity.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)
        val error = activity.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)
        waitFor(activity) { noNetwork.isShown || error.isShown }
        assertTrue(error.isShown && !noNetwork.isShown)
    }
}
