package com.dornerio.tbapp.jobs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.navigation.DoubtsFragment
import backend.BackendServer
import com.dornerio.tbapp.android.DashboardActivity
import com.dornerio.tbapp.android.referral.earnings.ReferralsActivity
import com.dornerio.tbapp.android.ui.activities.search.SearchActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.liveQuizzes.LiveQuizzesActivity
import com.dornerio.tbapp.doubt.globalFilters.GlobalDoubtsFilterActivity
import com.dornerio.tbapp.models.misc.Student
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.start.StartChain
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.time.Duration
import android.widget.EditText
import com.dornerio.tbapp.android.downloads.DownloadCourseActivity
import com.dornerio.tbapp.android.purchasedCourse.download.tab.PurchasedCourseDownloadActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.download.trackselection.TrackSelectionDialog
import com.dornerio.tbapp.service.VideoDownloadService
import com.dornerio.testapp.mobileverification.MobileVerificationDialog
import org.robolectric.shadows.ShadowDialog
import android.net.ConnectivityManager
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

/** The jobs of the search screen and of the dashboard's other tabs, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MoreJobsTest : JobsTest() {

    @Test
    fun searchingFromTheQuizzesPageOpensOnTheQuizzesResults() = StartChain.withBackend {
        signIn()
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        SearchActivity.start(caller, "quizzes_page")
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        idle()
        search.findViewById<SearchView>(com.dornerio.tbapp.R.id.search_view).setQuery("daily", true)
        val tabs = search.findViewById<TabLayout>(com.dornerio.tbapp.R.id.search_result_tl)
        waitFor(search) { tabs.tabCount > 1 && tabs.getTabAt(tabs.selectedTabPosition)?.text == "Quizzes" }
        // The tab of all results, then one tab for each kind of result the server found.
        assertEquals(listOf("All", "Quizzes", "Articles"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(tabs.selectedTabPosition, search.findViewById<ViewPager2>(com.dornerio.tbapp.R.id.search_result_vp).currentItem)
    }

    /** A search's tabs, once shown, are no longer covered by its "Searching results" notice. */
    @Test
    fun aSearchsResultsHideItsSearchingNotice() = StartChain.withBackend {
        signIn()
        val search = launch(SearchActivity::class.java) { SearchActivity.start(it, "quizzes_page") }
        idle()
        search.findViewById<SearchView>(com.dornerio.tbapp.R.id.search_view).setQuery("daily", true)
        val tabs = search.findViewById<TabLayout>(com.dornerio.tbapp.R.id.search_result_tl)
        waitFor(search) { tabs.tabCount > 1 }
        assertTrue(shows(search, "Quizzes"))
        assertFalse(shows(search, "Searching results for"))
    }

    @Test
    fun aLiveTestsPageShowsItAndItsStartOpensTheTest() = StartChain.withBackend {
        signIn()
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        LiveQuizzesActivity.start(caller, "7e0000000000000000000004", "TEST", false)
        val page = Robolectric.buildActivity(LiveQuizzesActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        waitFor(page) { shows(page, "SSC CGL All India Live Mock") }
        // The test runs now and the student has not attempted it: its button starts it.
        tap(page.findViewById<View>(com.dornerio.tbapp.R.id.start_quiz_btn))
        idle()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(TestQuestionsActivity::class.java.name, next.component!!.className)
        assertEquals("7e0000000000000000000004", next.getStringExtra("test_id"))
        assertTrue(page.isFinishing)
    }

    @Test
    fun theReferralEarningsListTheFriendsAndWhatTheBuyersEarned() = StartChain.withBackend {
        signIn()
        // The referral page opens its earnings with a plain intent.
        val page = Robolectric.buildActivity(ReferralsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ReferralsActivity::class.java)).setup().get()
        val list = page.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.referralsRV)
        waitFor(page) { (list.adapter?.itemCount ?: 0) > 1 }
        // The total earned, then each friend, then the invitation to invite more.
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        assertEquals(4, adapter.itemCount)
        val rows = (0..2).map { i ->
            adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
        }
        // Only the friend who bought counts toward the total earned.
        assertEquals("50", rows[0].findViewById<TextView>(com.dornerio.tbapp.R.id.earningTV).text.toString())
        assertEquals(listOf("Ravi Kumar", "Meena Iyer"),
            rows.drop(1).map { it.findViewById<TextView>(com.dornerio.tbapp.R.id.referredUserNameTV).text.toString() })
    }

    @Test
    fun thePassTabListsTheServersPasses() = StartChain.withBackend {
        val dashboard = openTab(11)
        waitFor(dashboard) { shows(dashboard, "Pass 1 Month") }
    }

    @Test
    fun theDoubtsTabListsTheStudentsOwnDoubts() = StartChain.withBackend {
        // The tab opens on its second page, "My doubts": of the server's doubts, the one the student asked.
        val dashboard = openTab(5)
        val rows = {
            val tab = (dashboard.currentFragment as? DoubtsFragment)?.takeIf { it.isAdded }
            val myDoubts = tab?.childFragmentManager?.findFragmentByTag("f1")?.view
            (myDoubts?.findViewById<RecyclerView>(com.dornerio.tbapp.doubt.R.id.all_doubts_rv)?.adapter as? ListAdapter<*, *>)?.currentList.orEmpty()
        }
        waitFor(dashboard) { rows().isNotEmpty() }
        assertEquals(listOf("What is the difference between repo and reverse repo rate?"),
            rows().filterIsInstance<DoubtItemViewType>().map { it.details?.text })
    }

    /** J101: the all-doubts page offers its filter, which lists the server's subjects by their doubts. */
    @Test
    fun theDoubtsFilterOpensOnItsSubjectsAndOthers() = StartChain.withBackend {
        val dashboard = openTab(5)
        val filter = {
            val tab = (dashboard.currentFragment as? DoubtsFragment)?.takeIf { it.isAdded }
            tab?.childFragmentManager?.findFragmentByTag("f0")?.view?.findViewById<View>(com.dornerio.tbapp.doubt.R.id.filter_tv)
        }
        waitFor(dashboard) { filter()?.visibility == View.VISIBLE }
        tap(filter()!!)
        val next = generateSequence { shadowOf(dashboard).nextStartedActivity }.first { it.component?.className == GlobalDoubtsFilterActivity::class.java.name }
        val filters = Robolectric.buildActivity(GlobalDoubtsFilterActivity::class.java, next).setup().get()
        waitFor(filters) { shows(filters, "Subjects") && shows(filters, "Others") && shows(filters, "General Awareness") && shows(filters, "Economics") }
        // A subject chosen and applied narrows the all-doubts list to the doubts it tags.
        var economics: View = ArrayList<View>().also { filters.window.decorView.findViewsWithText(it, "Economics", View.FIND_VIEWS_WITH_TEXT) }.first()
        while (economics.parent !is RecyclerView) economics = economics.parent as View
        tap(economics.findViewById<View>(com.dornerio.tbapp.R.id.chak_subject_select))
        idle()
        tap(filters.findViewById<View>(com.dornerio.tbapp.doubt.R.id.apply_tv))
        val all = {
            val tab = (dashboard.currentFragment as? DoubtsFragment)?.takeIf { it.isAdded }
            val page = tab?.childFragmentManager?.findFragmentByTag("f0")?.view
            (page?.findViewById<RecyclerView>(com.dornerio.tbapp.doubt.R.id.all_doubts_rv)?.adapter as? ListAdapter<*, *>)?.currentList.orEmpty()
                .filterIsInstance<DoubtItemViewType>().map { it.details?.text }
        }
        waitFor(dashboard) { all() == listOf("What is the difference between repo and reverse repo rate?") }
    }

    @Test
    fun theTestsTabListsTheServersTestSeries() = StartChain.withBackend {
        val dashboard = openTab(1)
        waitFor(dashboard) { shows(dashboard, "SSC CGL Mock Test Series") }
    }

    @Test
    fun theSelectTabListsTheServersClasses() = StartChain.withBackend {
        val dashboard = openTab(3)
        waitFor(dashboard) { shows(dashboard, "SSC CGL 2025 Target Batch") }
    }

    /**
     * J069: a class video offered for download opens with no dialog and offers the download; its
     * tap on a demo class asks the student to verify the mobile number first, then queues it; the
     * downloads screen lists its course, whose row opens that course's downloads, which list the video.
     */
    @Test
    fun aClassVideosDownloadIsListedUnderItsCourseOnTheDownloadsScreen() = StartChain.withBackend {
        signIn()
        val video = launch(CourseVideoActivity::class.java) {
            CourseVideoActivity.start(it, "cl0000000000000000000001", "vi0000000000000000000004", false, "lesson", "Maths", null, null, null)
        }
        val verifications = { ShadowDialog.getShownDialogs().count { it is MobileVerificationDialog } }
        val state = video.findViewById<TextView>(com.dornerio.tbapp.R.id.downloadStateTv)
        waitFor(video) { state.isShown && (state.parent as View).hasOnClickListeners() }
        assertEquals(0, verifications())
        assertEquals("Download", state.text.toString())
        tap(state)
        waitFor(video) { (ShadowDialog.getLatestDialog() as? MobileVerificationDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as MobileVerificationDialog
        dialog.findViewById<EditText>(com.dornerio.tbapp.R.id.edit_number).setText("9876543210")
        tapOn(dialog.window!!.decorView, "Submit")
        waitFor(video) { dialog.findViewById<View>(com.dornerio.tbapp.R.id.edit_otp_flow).visibility == View.VISIBLE }
        // A mistyped code is refused there; the right one is taken.
        val otp = BackendServer.lastOtp("9876543210")
        dialog.findViewById<EditText>(com.dornerio.tbapp.R.id.firstPinView).setText(otp.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        tapOn(dialog.window!!.decorView, "Submit")
        waitFor(video) { holds(dialog.window!!.decorView, "Incorrect OTP") }
        dialog.findViewById<EditText>(com.dornerio.tbapp.R.id.firstPinView).setText(otp)
        tapOn(dialog.window!!.decorView, "Submit")
        waitFor(video) { !dialog.isShowing }
        // The download takes the video's Widevine licence for its DASH manifest, then offers its
        // tracks; the chosen ones go to the download service.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val tracks = { all(video.supportFragmentManager).filterIsInstance<TrackSelectionDialog>().firstOrNull() }
        waitFor(video) { tracks()?.view != null }
        tapOn(tracks()!!.requireView(), "OK")
        idle()
        val request = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(VideoDownloadService::class.java.name, request.component!!.className)
        Robolectric.buildService(VideoDownloadService::class.java, request).create().startCommand(0, 1)
        // The download runs on its own (the downloads list shows it from its start); the video's
        // download button reads Downloaded once it is stored.
        waitFor(video) { shows(video, "Downloaded") }
        // The download's states refresh the button; they ask for no verification again.
        assertEquals(1, verifications())

        val downloads = launch(DownloadCourseActivity::class.java) { DownloadCourseActivity.start(it) }
        val list = downloads.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.download_list_rv)
        waitFor(downloads) { list.childCount == 1 }
        assertTrue(texts(downloads).toString(), shows(downloads, "Downloaded videos") && shows(downloads, "SSC CGL Foundation Batch") && shows(downloads, "1 Video"))
        tap(list.getChildAt(0))
        val next = shadowOf(downloads).nextStartedActivity
        assertEquals(PurchasedCourseDownloadActivity::class.java.name, next.component!!.className)
        assertEquals("cl0000000000000000000001", next.getStringExtra(PurchasedCourseDownloadActivity.COURSE_ID))
        // The downloads screen's back arrow leaves it.
        tap(downloads.findViewById(com.dornerio.tbapp.R.id.toolbar_navigation_iv))
        assertTrue(downloads.isFinishing)
        val course = Robolectric.buildActivity(PurchasedCourseDownloadActivity::class.java, next).setup().get()
        waitFor(course) { shows(course, "Number System Basics - Part 3") }
        // The video's Watch button opens the video again.
        tapOn(row(course.window.decorView, "Number System Basics - Part 3")!!, "Watch")
        val open = shadowOf(course).nextStartedActivity
        assertEquals(CourseVideoActivity::class.java.name, open?.component?.className)
        // It plays from its download in the screen's player from the student's saved progress
        // (90 s), with the network on, then off; its pause control pauses it (offline), and it
        // stops when the student leaves it.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetworkInfo
        for (online in listOf(true, false)) {
            if (!online) shadowOf(connectivity).setActiveNetworkInfo(null)
            val screen = Robolectric.buildActivity(CourseVideoActivity::class.java, open).setup()
            val player = { screen.get().findViewById<PlayerView>(com.dornerio.tbapp.R.id.exoplayer).player }
            // Reopened, it asks for no verification and (online) still reads Downloaded.
            waitFor(screen.get()) { shows(screen.get(), "Number System Basics - Part 3") && player()?.isPlaying == true && (!online || shows(screen.get(), "Downloaded")) }
            assertEquals(1, verifications())
            val played = player()!!
            idle()
            assertTrue(played.currentPosition in 90_000..99_000)
            if (!online) tap(screen.get().findViewById(com.dornerio.tbapp.R.id.exo_pause))
            assertEquals(online, played.isPlaying)
            Thread.sleep(1000) // a watched interval spans a second of the wall clock
            screen.get().onBackPressed()
            screen.pause().stop().destroy()
            repeat(3) { idle() }
            assertTrue(!played.isPlaying)
            // The server keeps where the download stood, in seconds.
            waitFor { BackendServer.records("videoProgress").last()["videoStop"].asLong in 91..99 }
        }
        shadowOf(connectivity).setActiveNetworkInfo(network)
        // The video's Downloaded button deletes the download: its row and the download manager's
        // entry go, the button offers the download again, and the downloads screen lists none.
        tapOn(video.window.decorView, "Downloaded")
        val manager = (app.download.DownloadModule.create(RuntimeEnvironment.getApplication()) as app.download.DownloadModule).getDownloadManager()
        waitFor(video) { state.text.toString() == "Download" && manager.downloadIndex.getDownload("vi0000000000000000000004") == null }
        val empty = launch(DownloadCourseActivity::class.java) { DownloadCourseActivity.start(it) }
        waitFor(empty) { shows(empty, "No downloaded videos yet") }
        assertEquals(1, verifications())
    }

    /** A player screen as the video settings sheet expects its host: told of a row's tap, it offers that row's options. */
    class SettingsHost : FragmentActivity(), app.videosettings.VideoSettingsListener {
        var speed = 1.0f
        override fun onSpeedClicked() = app.videosettings.PlaybackOptionDialog.newInstance(0, speed, null)
            .also { it.setListener(this) }.show(supportFragmentManager, "speed")
        override fun onQualityClicked() {}
        override fun onSpeedSelected(speed: Float) { this.speed = speed }
        override fun onQualitySelected(quality: Int) {}
    }

    /** J068: the video settings sheet shows the speed and quality in use; its speed row offers the speeds, and 2x is taken. */
    @Test
    fun theVideoSettingsSheetSetsThePlaybackSpeed() {
        val host = Robolectric.buildActivity(SettingsHost::class.java).setup().get()
        val sheet = app.videosettings.VideoSettingsDialog.newInstance(
            com.dornerio.video_module.videoSettings.VideoSettingsBundle(false, 1.0f, 720, false), arrayListOf(360, 720))
        sheet.show(host.supportFragmentManager, "settings")
        idle()
        val view = sheet.requireView()
        assertTrue(holds(view, "\u2022    1.0x (Normal)") && holds(view, "\u2022    720p"))
        tapOn(view, "Speed")
        val speeds = host.supportFragmentManager.findFragmentByTag("speed") as app.videosettings.PlaybackOptionDialog
        assertTrue(!sheet.isAdded)
        // The speeds run below the screen: the student scrolls down to 2x.
        speeds.requireView().findViewById<RecyclerView>(com.dornerio.tbapp.R.id.playback_speed_group).scrollBy(0, 200)
        idle()
        tapOn(speeds.requireView(), "2x")
        assertEquals(2.0f, host.speed)
    }

    private fun openTab(index: Int): DashboardActivity {
        signIn()
        val screens = StartChain.walk("com.dornerio.tbapp.android.router.RouterActivity")
        assertEquals(DashboardActivity::class.java.name, screens.last().activity)
        val dashboard = StartChain.lastActivity as DashboardActivity
        idle()
        dashboard.setCurrentTab(index)
        return dashboard
    }
}
