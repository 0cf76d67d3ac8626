package com.dornerio.tbapp.jobs

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Button
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.search.SearchListAdapter
import com.dornerio.tbapp.models.coursesCategory.Course
import androidx.fragment.app.DialogFragment
import backend.BackendServer
import com.dornerio.tbapp.android.DashboardActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.carousel.LoopingBannerViewHolder
import com.dornerio.tbapp.android.ui.activities.dashboard.passes.PassesFragment
import com.dornerio.tbapp.exam_pages.activities.ExamInfoActivity
import com.dornerio.tbapp.android.ui.activities.notification.NotificationActivity
import com.dornerio.tbapp.android.home.dashboard.DashboardFragment
import com.dornerio.tbapp.android.ui.activities.examscreen.ExamScreenActivity
import com.dornerio.tbapp.android.ui.activities.examscreen.preparation.ExamPreparationActivity
import com.dornerio.tbapp.android.ui.activities.search.SearchActivity
import com.dornerio.tbapp.masterclass.ui.seriesDetails.SeriesDetailsTabActivity
import com.dornerio.tbapp.masterclass.ui.allSeries.AllMasterclassSeriesActivity
import com.dornerio.tbapp.android.ui.activities.dashboard.passes.CourseExamListActivity
import com.dornerio.tbapp.android.ui.activities.examcourses.ExamCoursesActivity
import com.dornerio.tbapp.android.ui.activities.exam.ExamActivity
import app.passes.CourseExamListFragment
import app.velvira.FeaturesImagesDialog
import com.dornerio.tbapp.models.velviRa.FeatureImages
import com.dornerio.tbapp.models.velviRa.FeaturesClickModel
import com.dornerio.tbapp.select.velviRa.VelviRaActivity
import com.dornerio.tbapp.select.selectCourseCurriculum.activity.SelectCourseCurriculumActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.start.StartChain
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.google.gson.JsonParser
import java.io.File
import java.net.URL
import java.nio.file.Files
import java.time.Instant

/** The home shell's jobs: the bottom tabs, the location prompt and the search, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest : JobsTest() {

    /** J020: the bottom bar's Home, the Courses button above it and Home again switch the dashboard's tab. */
    @Test
    fun theBottomTabsSwitchBetweenHomeAndCourses() = StartChain.withBackend {
        val dashboard = openDashboard()
        idle()
        val bar = dashboard.findViewById<View>(com.dornerio.tbapp.main.R.id.tab_container)
        tapOn(bar, "Home")
        assertTrue(dashboard.currentFragment is DashboardFragment)
        tap(dashboard.findViewById<View>(com.dornerio.tbapp.main.R.id.button_courses))
        waitFor(dashboard) { texts(dashboard).containsAll(listOf("SSC Exams", "Banking Exams")) }
        // Back on Home, its cards are read again (the profile cards among them).
        tapOn(bar, "Home")
        assertTrue(dashboard.currentFragment is DashboardFragment)
        assertTrue(dashboard.currentFragment!!.isVisible)
    }

    /** J020: the server's bottom bar holds its tabs in its order; its Select and Home tabs switch the dashboard's tab. */
    @Test
    fun theServersBottomBarSwitchesTabs() = StartChain.withBackend {
        val dashboard = openDashboard()
        val bar = dashboard.findViewById<ViewGroup>(com.dornerio.tbapp.main.R.id.tab_container)
        waitFor(dashboard) { bar.childCount == 5 }
        assertEquals(com.dornerio.tbapp.main.R.id.galve_van, bar.getChildAt(3).id)
        tapOn(bar, "Select")
        waitFor(dashboard) { textView(dashboard.window.decorView, "Pay ₹1500") != null }
        tapOn(bar, "Home")
        assertTrue(dashboard.currentFragment is DashboardFragment)
    }

    /** J022: the first session asks for the location; Allow asks the system, Not now only closes the sheet. */
    @Test
    fun theFirstSessionAsksForTheLocation() = StartChain.withBackend {
        MySharedPreferences.setSessionCount(0)
        val dashboard = openDashboard()
        idle()
        assertEquals(1, MySharedPreferences.getSessionCount())
        val sheet = dashboard.supportFragmentManager.findFragmentByTag("location_bottom_sheet") as DialogFragment
        tap(sheet.requireView().findViewById<Button>(com.dornerio.tbapp.R.id.location_sheet_allow_btn))
        idle()
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
            shadowOf(dashboard).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun theSecondSessionDoesNotAskAgain() = StartChain.withBackend {
        MySharedPreferences.setSessionCount(1)
        val dashboard = openDashboard()
        idle()
        assertEquals(2, MySharedPreferences.getSessionCount())
        assertNull(dashboard.supportFragmentManager.findFragmentByTag("location_bottom_sheet"))
    }

    /** J023: the home search finds the server's classes under its Courses tab. */
    @Test
    fun theHomeSearchListsTheServersCoursesUnderItsTab() = StartChain.withBackend {
        val dashboard = openDashboard()
        idle()
        dashboard.setCurrentTab(0)
        idle()
        tap(dashboard.findViewById<View>(com.dornerio.tbapp.main.R.id.search_tv))
        idle()
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        idle()
        search.findViewById<SearchView>(com.dornerio.tbapp.R.id.search_view).setQuery("Foundation", true)
        val tabs = search.findViewById<TabLayout>(com.dornerio.tbapp.R.id.search_result_tl)
        waitFor(search) { (0 until tabs.tabCount).any { tabs.getTabAt(it)!!.text == "Courses" } }
        tabs.getTabAt((0 until tabs.tabCount).first { tabs.getTabAt(it)!!.text == "Courses" })!!.select()
        // The tab's list holds the server's class (its row is drawn by the course card).
        val results = search.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.searches_category_rv)
        waitFor(search) {
            (results.adapter as? SearchListAdapter)?.currentList.orEmpty()
                .any { it is Course && it.titles == "SSC CGL Foundation Batch" }
        }
        // Once the tab has slid in, a tap on the course's row opens its course page.
        idle()
        tapOn(results, "SSC CGL Foundation Batch")
        assertEquals(VelviRaActivity::class.java.name, shadowOf(search).nextStartedActivity.component!!.className)
    }

    /** J023: a search link opens its results on its tab; the student leaving them at once closes the search without a failure. */
    @Test
    fun leavingALinkedSearchAtOnceClosesIt() = StartChain.withBackend {
        signIn()
        val caller = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        SearchActivity.start(caller, "Foundation", "courses", "global_page")
        val screen = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val tabs = screen.get().findViewById<TabLayout>(com.dornerio.tbapp.R.id.search_result_tl)
        waitFor(screen.get()) { tabs.tabCount > 1 }
        // A failure on the main thread ends the app on a phone; here it is kept to be seen.
        val failures = ArrayList<Throwable>()
        val kept = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> failures += e }
        try {
            screen.get().finish()
            screen.pause().stop().destroy()
            idle()
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = kept
        }
        assertEquals(listOf<Throwable>(), failures)
    }

    /** J021, J026: the student's exam is a card on Home, and a tap opens the exam's page with its lessons. */
    @Test
    fun theStudentsExamCardOnHomeOpensTheExamsPage() = StartChain.withBackend {
        val dashboard = openDashboard()
        idle()
        dashboard.setCurrentTab(0)
        // The card may sit below the first screen of the feed: the feed scrolls down to it.
        waitFor(dashboard) {
            textView(dashboard.window.decorView, "SSC CGL") != null || false.also {
                dashboard.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.dashRecyclerView)?.scrollBy(0, 300)
            }
        }
        tap(textView(dashboard.window.decorView, "SSC CGL")!!)
        val next = shadowOf(dashboard).nextStartedActivity
        assertEquals(ExamScreenActivity::class.java.name, next.component!!.className)
        val exam = Robolectric.buildActivity(ExamScreenActivity::class.java, next).setup().get()
        assertEquals("ex0000000000000000000001", next.getStringExtra("exam_id"))
        waitFor(exam) { "Blood Relations Shortcuts" in texts(exam) }
    }

    /**
     * J046: the Select tab shows the student's class (enrolled here), pending instalments, suggested
     * courses, the chosen masterclass category's lessons, the live and upcoming lessons and popular
     * courses; a class, a suggested and a popular course open their course pages. An instalment
     * due in three days has its card (one due in seven days none yet), which opens its details
     * with their due dates, and its Pay orders the course.
     */
    @Test
    fun theSelectTabShowsItsSectionsAndOpensThem() = withInstalmentsDueIn(3, 7) {
        val enroll = URL(BackendServer.baseUrl() + "api/v1/classes/cl0000000000000000000003/enroll").openConnection() as java.net.HttpURLConnection
        enroll.requestMethod = "POST"
        assertEquals(200, enroll.responseCode)
        val dashboard = openDashboard()
        val bar = dashboard.findViewById<ViewGroup>(com.dornerio.tbapp.main.R.id.tab_container)
        waitFor(dashboard) { bar.childCount == 5 }
        tapOn(bar, "Select")
        waitFor(dashboard) { (dashboard.findViewById<RecyclerView>(com.dornerio.tbapp.select.R.id.zennoNixRv)?.adapter?.itemCount ?: 0) > 0 }
        val opens = { holder: Class<*>, text: String -> tapSelectRow(dashboard, holder, text).component!!.className }
        assertEquals(VelviRaActivity::class.java.name, opens(livecoaching.LiveCoachingCardViewHolder::class.java, "Current Affairs Weekly (Free)"))
        assertEquals(VelviRaActivity::class.java.name, opens(app.select.viewholders.SuggestedCourseViewHolder::class.java, "IBPS PO Prelims Crash Course"))
        waitFor(dashboard) { selectRow(dashboard, app.masterclass.holders.HorizontalRecyclerViewHolder::class.java, "Syllogism Made Simple") != null }
        // The live lesson's "Join class" opens its live class in the class player.
        val join = tapSelectRow(dashboard, app.masterclass.holders.HorizontalRecyclerViewHolder::class.java, "Number Series Speed Tricks", "Join class")
        assertEquals("vi0000000000000000000006", join.getStringExtra(CourseVideoActivity.MODULE_ID))
        val video = Robolectric.buildActivity(CourseVideoActivity::class.java, join).setup().get()
        waitFor(video) { shows(video, "Number Series Speed Tricks") }
        val player = video.supportFragmentManager.findFragmentByTag("CourseVideoFragment") as app.coursevideo.CourseVideoFragment
        waitFor(video) { (player.playerControls?.getCurrentPosition() ?: 0L) > 0L }
        assertEquals(VelviRaActivity::class.java.name, opens(app.select.viewholders.PopularCourseViewHolder::class.java, "SSC CGL Foundation Batch"))
        val list = dashboard.findViewById<RecyclerView>(com.dornerio.tbapp.select.R.id.zennoNixRv)
        list.scrollToPosition(0)
        idle()
        val emi = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<app.select.viewholders.InstalmentViewHolder>()
        // The instalment due in seven days has no card yet; the one due in three days has its card, filled.
        val card = emi.single().itemView
        val due = java.text.SimpleDateFormat("dd MMM yyyy").format(java.util.Date(now + 3 * 86_400_000L))
        assertEquals(listOf("Hi Asha Verma", "EMI 2nd for SSC CGL 2025 Target Batch is due on $due", "Pay ₹1500"), rowTexts(card))
        tap(card.findViewById<View>(com.dornerio.tbapp.select.R.id.title_tv))
        val details = dashboard.supportFragmentManager.findFragmentByTag("EmiDetails") as DialogFragment
        // Each instalment's due date reads as the app's dates do.
        assertEquals(listOf("SSC CGL 2025 Target Batch", "₹1500"), rowTexts(details.requireView()).take(2))
        assertEquals("#2  ·  ₹1500  ·  $due  ·  unpaid", rowTexts(details.requireView()).last())
        details.requireDialog().onBackPressed()
        // Pay orders the course, whose checkout this build does not hold.
        tap(card.findViewById<View>(com.dornerio.tbapp.select.R.id.pay_cl))
        waitFor(dashboard) { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Transaction could not be completed" }
        assertEquals("cl0000000000000000000004", BackendServer.records("orders").last()["products"].asString)
        // Its close icon shows, and takes the card off the feed.
        val close = card.findViewById<android.widget.ImageView>(com.dornerio.tbapp.select.R.id.cross_iv)
        assertTrue(close.drawable != null)
        tap(close)
        waitFor(dashboard) { (0 until list.childCount).none { list.getChildViewHolder(list.getChildAt(it)) is app.select.viewholders.InstalmentViewHolder } }
    }

    /** J046: Pay on the SSC CHSL 2025 Batch's instalment card, its two parts due, orders that course. */
    @Test
    fun anInstalmentCardOfTwoDuePartsOrdersItsCourse() = withInstalmentsDueIn(7, 2) {
        val dashboard = openDashboard()
        val bar = dashboard.findViewById<ViewGroup>(com.dornerio.tbapp.main.R.id.tab_container)
        waitFor(dashboard) { bar.childCount == 5 }
        tapOn(bar, "Select")
        val orders = BackendServer.records("orders").size
        val order = tapSelectRow(dashboard, app.select.viewholders.InstalmentViewHolder::class.java, "Pay ₹2400") { BackendServer.records("orders").drop(orders).lastOrNull() }
        assertEquals("cl0000000000000000000005", order["products"].asString)
    }

    /** J046: the Select tab pulled down loads its feed again, the chosen masterclass category's lessons with it. */
    @Test
    fun thePulledSelectTabShowsTheCategorysLessonsAgain() = StartChain.withBackend {
        val dashboard = openDashboard()
        val bar = dashboard.findViewById<ViewGroup>(com.dornerio.tbapp.main.R.id.tab_container)
        waitFor(dashboard) { bar.childCount == 5 }
        tapOn(bar, "Select")
        val lessons = { selectRow(dashboard, app.masterclass.holders.HorizontalRecyclerViewHolder::class.java, "Syllogism Made Simple") != null }
        waitFor(dashboard, lessons)
        val list = dashboard.findViewById<RecyclerView>(com.dornerio.tbapp.select.R.id.zennoNixRv)
        list.scrollToPosition(0)
        idle()
        var emptied = false
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(start: Int, count: Int) { emptied = emptied || list.adapter!!.itemCount == 0 }
            override fun onChanged() { emptied = emptied || list.adapter!!.itemCount == 0 }
        })
        pullDown(list)
        assertTrue(emptied)
        waitFor(dashboard) { selectRow(dashboard, app.select.viewholders.PopularCourseViewHolder::class.java, "SSC CGL Foundation Batch") != null }
        waitFor(dashboard, lessons)
    }

    /** The Select tab whose feed opens with the live and upcoming lessons (the parts above them failed to load) shows them. */
    @Test
    fun theSelectFeedOpeningWithItsLessonsShowsThem() = StartChain.withBackend {
        val dashboard = openDashboard()
        val bar = dashboard.findViewById<ViewGroup>(com.dornerio.tbapp.main.R.id.tab_container)
        waitFor(dashboard) { bar.childCount == 5 }
        listOf("api/v2/students/me/instalments/pending", "api/v2/classes/suggested", "api/v1/mclass-super-groups").forEach { BackendServer.failOnce(it) }
        tapOn(bar, "Select")
        waitFor(dashboard) { selectRow(dashboard, app.masterclass.holders.HorizontalRecyclerViewHolder::class.java, "Number Series Speed Tricks") != null }
    }

    /** J046: once the chosen masterclass category's lessons are in, the category row still has its live classes header above it. */
    @Test
    fun theSelectTabsCategoriesKeepTheirHeader() = StartChain.withBackend {
        val dashboard = openDashboard()
        val bar = dashboard.findViewById<ViewGroup>(com.dornerio.tbapp.main.R.id.tab_container)
        waitFor(dashboard) { bar.childCount == 5 }
        tapOn(bar, "Select")
        waitFor(dashboard) { selectRow(dashboard, app.masterclass.holders.HorizontalRecyclerViewHolder::class.java, "Syllogism Made Simple") != null }
        val feed = (dashboard.findViewById<RecyclerView>(com.dornerio.tbapp.select.R.id.zennoNixRv).adapter as app.feed.SelectHomeAdapter).currentList
        val categories = feed.indexOfFirst { it is com.dornerio.tbapp.models.masterclassmodule.GenericModel }
        assertTrue(feed[categories - 1] is masterclassitems.GenericListItem)
    }

    /** A finger's slow pull down [v], from an eighth of its height to seven eighths, and the spinner's frames that follow, each drawn at its time. */
    private fun pullDown(v: View) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val from = at[1] + v.height / 8f
        val start = android.os.SystemClock.uptimeMillis()
        for (i in 0..21) {
            val action = when (i) { 0 -> android.view.MotionEvent.ACTION_DOWN; 21 -> android.view.MotionEvent.ACTION_UP; else -> android.view.MotionEvent.ACTION_MOVE }
            val event = android.view.MotionEvent.obtain(start, start + i * 30L, action, x, from + v.height * 3 / 4f * minOf(i, 20) / 20, 0)
            v.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        val screen = v.rootView
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.width, screen.height, android.graphics.Bitmap.Config.ARGB_8888))
        val frame = org.robolectric.util.ReflectionHelpers.getField<Any>(screen, "mAttachInfo")
        repeat(30) {
            org.robolectric.util.ReflectionHelpers.setField(frame, "mDrawingTime", android.os.SystemClock.uptimeMillis())
            screen.draw(canvas)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
    }

    /** The time a test dates the stand-in's instalments from. */
    private val now = System.currentTimeMillis()

    /**
     * Runs [block] on the stand-in started from a copy of its data whose pending instalments fall due
     * [days] days from [now], the first record's first due payment in the first, and so on (each
     * record's dates moved together), as stored dates go stale.
     */
    private fun <T> withInstalmentsDueIn(vararg days: Long, block: () -> T): T {
        val folder = Files.createTempDirectory("backend-data").toFile()
        File("stubs/backend/data").copyRecursively(folder, overwrite = true)
        val db = File(folder, "db.json")
        val data = JsonParser.parseString(db.readText()).asJsonObject
        data["pending"].asJsonArray.map { it.asJsonObject }.zip(days.toList()) { record, day ->
            val payments = record["instalmentPayments"].asJsonArray.map { it.asJsonObject }
            val due = payments.first { it["instalmentId"] == record["duePayments"].asJsonArray[0] }
            val shift = now + day * 86_400_000 - Instant.parse(due["dueOn"].asString).toEpochMilli()
            payments.forEach { it.addProperty("dueOn", Instant.parse(it["dueOn"].asString).plusMillis(shift).toString()) }
        }
        db.writeText(data.toString())
        System.setProperty("backend.data", folder.path)
        // A closed card pauses the reminders for 12 hours, in preferences the app keeps from test to test.
        (MySharedPreferences::class.java.getDeclaredField("prefs").apply { isAccessible = true }.get(null) as? android.content.SharedPreferences)?.edit()?.remove("emi_reminder_disabled")?.commit()
        try {
            return StartChain.withBackend(block)
        } finally {
            System.clearProperty("backend.data")
            folder.deleteRecursively()
        }
    }

    /** The Select feed's row drawn by [holder] that shows [text]; else null, the feed scrolled down a step towards it (from its end, back to its top). */
    private fun selectRow(dashboard: DashboardActivity, holder: Class<*>, text: String): View? {
        val list = dashboard.findViewById<RecyclerView>(com.dornerio.tbapp.select.R.id.zennoNixRv) ?: return null
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { holder.isInstance(list.getChildViewHolder(it)) && textView(it, text) != null }
            ?: null.also { if (list.canScrollVertically(1)) list.scrollBy(0, 300) else list.scrollToPosition(0) }
    }

    /**
     * Taps [tapText] in the Select feed's row drawn by [holder] that shows [text] until the tap opens a screen, or [result]
     * gives one (see [tapOpening]), each time once the feed has held still since the last look (the feed redraws every row,
     * its card's rows anew, as each of its sections comes in, and a slow machine spreads those over many seconds).
     */
    private fun tapSelectRow(dashboard: DashboardActivity, holder: Class<*>, text: String, tapText: String = text): Intent =
        tapSelectRow(dashboard, holder, text, tapText) { shadowOf(dashboard).nextStartedActivity }

    private fun <T : Any> tapSelectRow(dashboard: DashboardActivity, holder: Class<*>, text: String, tapText: String = text, result: () -> T?): T {
        val adapter = dashboard.findViewById<RecyclerView>(com.dornerio.tbapp.select.R.id.zennoNixRv).adapter!!
        var changed = true
        val watch = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { changed = true }
            override fun onItemRangeChanged(start: Int, count: Int) { changed = true }
            override fun onItemRangeInserted(start: Int, count: Int) { changed = true }
            override fun onItemRangeRemoved(start: Int, count: Int) { changed = true }
        }
        adapter.registerAdapterDataObserver(watch)
        try {
            return tapOpening(dashboard, result) { if (changed.also { changed = false }) null else selectRow(dashboard, holder, text)?.let { textView(it, tapText) } }
        } finally {
            adapter.unregisterAdapterDataObserver(watch)
        }
    }

    /** J049: a masterclass series lists its upcoming lessons. */
    @Test
    fun aMasterclassSeriesListsItsLessons() = StartChain.withBackend {
        signIn()
        val series = launch(SeriesDetailsTabActivity::class.java) { SeriesDetailsTabActivity.start(it, "ms0000000000000000000001") }
        waitFor(series) { texts(series).containsAll(listOf("Syllogism Made Simple", "Blood Relations Shortcuts")) }
        assertTrue("Percentages in 30 Minutes" !in texts(series))
        // Enroll for free enrols the student in the series, and its bar goes.
        tapOn(series.window.decorView, "Enroll for free")
        waitFor(series) { !series.findViewById<View>(com.dornerio.tbapp.R.id.linear_enroll).isShown }
    }

    /** J024: deleting a notification takes it off the list, and the server forgets it. */
    @Test
    fun aDeletedNotificationLeavesTheList() = StartChain.withBackend {
        signIn()
        val list = launch(NotificationActivity::class.java) { NotificationActivity.start(it) }
        waitFor(list) { textView(list.window.decorView, "Today's GK quiz is live") != null }
        var row = textView(list.window.decorView, "Today's GK quiz is live") as View
        while (row.findViewById<View>(com.dornerio.tbapp.R.id.delete_button) == null) row = row.parent as View
        tap(row.findViewById<View>(com.dornerio.tbapp.R.id.delete_button))
        waitFor(list) { textView(list.window.decorView, "Today's GK quiz is live") == null }
        val id = MySharedPreferences.getUserId()
        assertTrue("ac01" !in URL(BackendServer.baseUrl() + "api/v2/students/$id/notification").readText())
    }

    /** A notification that has a title and no text is listed with its title. */
    @Test
    fun aNotificationWithoutTextIsListedByItsTitle() = StartChain.withBackend {
        signIn()
        val list = launch(NotificationActivity::class.java) { NotificationActivity.start(it) }
        waitFor(list) { textView(list.window.decorView, "Your pass ends in 3 days")?.isShown == true }
    }

    /** J027: an exam-info link on the dashboard opens that exam's information page with the server's text. */
    @Test
    fun anExamInfoLinkOpensTheExamsPage() = StartChain.withBackend {
        val page = openExamInfoLink()
        waitFor(page) { "SSC CGL Exam 2027" in texts(page) }
        assertTrue(texts(page).any { it.startsWith("The Staff Selection Commission") })
    }

    /** J027: the exam's page lists its important links in a sheet; the one chosen there shows its title and content on the page. */
    @Test
    fun anExamsPageShowsTheImportantLinkChosenInItsSheet() = StartChain.withBackend {
        val page = openExamInfoLink()
        val links = listOf("SSC CGL Syllabus 2027" to "Tier 1 tests", "SSC CGL Notification 2027" to "The commission names")
        fun sheet() = page.supportFragmentManager.fragments.filterIsInstance<com.dornerio.tbapp.exam_pages.fragments.ImportantLinksBottomSheetDialogFragment>().singleOrNull()
        for ((title, content) in links) {
            waitFor(page) { shows(page, "Important links") }
            tapOn(page.window.decorView, "Important links")
            waitFor(page) { sheet()?.view?.let { v -> composeTexts(v).containsAll(links.map { it.first }) } == true }
            val sheet = sheet()!!
            tapCard(sheet.requireView(), title)
            waitFor(page) { !sheet.isAdded && title in texts(page) && texts(page).any { it.startsWith(content) } }
        }
    }

    /** J003, J027: an exam's child-page link shows that exam's page, though another exam has a child page of the same slug. */
    @Test
    fun anExamsChildPageLinkShowsThatExamsPage() = StartChain.withBackend {
        val page = openExamInfoLink("ibps-po/syllabus")
        waitFor(page) { "IBPS PO Syllabus 2027" in texts(page) }
        assertTrue(texts(page).any { it.startsWith("The preliminary exam tests") })
    }

    /** Opens the exam-info link of [path] (an exam's slug, and its child page's) from the dashboard. */
    private fun openExamInfoLink(path: String = "ssc-cgl"): ExamInfoActivity {
        signIn()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example.com/exam-info/$path"))
            .setClass(RuntimeEnvironment.getApplication(), DashboardActivity::class.java)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, link).setup().get()
        idle()
        val next = generateSequence { shadowOf(dashboard).nextStartedActivity }
            .first { it.component?.className == ExamInfoActivity::class.java.name }
        return Robolectric.buildActivity(ExamInfoActivity::class.java, next).setup().get()
    }

    /** Runs the click of the Compose card that shows the text [text] under [v]. */
    private fun tapCard(v: View, text: String) {
        val all = composeNodes(v)
        clickOf(all.subList(0, all.indexOfFirst { it.name == "Text" && it.values[0] == text }).last { it.name == "Surface" })!!()
        idle()
    }

    /** J048: a course's curriculum has a tab for each subject the course covers, and no other. */
    @Test
    fun aCoursesCurriculumListsItsSubjects() = StartChain.withBackend {
        signIn()
        val curriculum = launch(SelectCourseCurriculumActivity::class.java) {
            SelectCourseCurriculumActivity.start(it, "cl0000000000000000000003", 0, "")
        }
        waitFor(curriculum) { "General Awareness" in texts(curriculum) }
        assertTrue("Reasoning" !in texts(curriculum))
        // Its back arrow closes it.
        tap(curriculum.findViewById(com.dornerio.tbapp.R.id.back_arrow_iv))
        assertTrue(curriculum.isFinishing)
    }

    /** J048: a course's curriculum made again (as when the phone turns) still has one tab a subject. */
    @Test
    fun aRemadeCurriculumKeepsOneTabASubject() = StartChain.withBackend {
        signIn()
        val caller = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        SelectCourseCurriculumActivity.start(caller, "cl0000000000000000000003", 0, "")
        val screen = Robolectric.buildActivity(SelectCourseCurriculumActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val tabs = { screen.get().findViewById<TabLayout>(com.dornerio.tbapp.select.R.id.tab_layout).tabCount }
        waitFor(screen.get()) { "General Awareness" in texts(screen.get()) }
        val count = tabs()
        val fragment = screen.get().supportFragmentManager.findFragmentByTag("WhatIsCoveredFragment")!!
        val subjects = androidx.lifecycle.ViewModelProvider(fragment)[app.select.curriculum.CourseCurriculumViewModel::class.java].coursesLiveData
        val shown = subjects.value
        screen.recreate()
        // The remade screen is handed the subjects it showed, then asks for them again.
        waitFor(screen.get()) { subjects.value !== shown }
        assertEquals(count, tabs())
    }

    /**
     * J047: the Select tab's popular course opens its page, which lists the course with its start
     * and duration; its Buy opens the enrol sheet at the course's price, whose Buy starts paying for it.
     */
    @Test
    fun aCoursePageBuysTheCourseThroughItsEnrolSheet() = StartChain.withBackend {
        val dashboard = openDashboard()
        val tabs = dashboard.findViewById<ViewGroup>(com.dornerio.tbapp.main.R.id.tab_container)
        waitFor(dashboard) { tabs.childCount == 5 }
        tapOn(tabs, "Select")
        val opened = tapSelectRow(dashboard, app.select.viewholders.PopularCourseViewHolder::class.java, "SSC CGL Foundation Batch")
        val page = Robolectric.buildActivity(VelviRaActivity::class.java, opened).setup().get()
        waitFor(page) { textView(page.window.decorView, "SSC CGL Foundation Batch") != null }
        // The head row tells the start as a date and the duration in days.
        val head = { v: View -> rowTexts(v).let { it.any { t -> t.matches(Regex("Start(s|ed) on 05 Jan 2027")) } && "360 days" in it } }
        assertTrue(head(page.window.decorView))
        tap(page.findViewById<View>(com.dornerio.tbapp.R.id.buy_course_tv))
        idle()
        val sheet = page.fragment.childFragmentManager.findFragmentByTag("VelviRaEnrollDialogFragment") as DialogFragment
        assertTrue(head(sheet.requireView()))
        val bar = sheet.requireView().findViewById<View>(com.dornerio.tbapp.R.id.buy_course_include)
        val buy = bar.findViewById<TextView>(com.dornerio.tbapp.R.id.buy_course_tv)
        // The bar reads Buy course from the start: its price comes with the course.
        waitFor(page) { bar.findViewById<TextView>(com.dornerio.tbapp.R.id.new_cost_tv).text.toString() == "\u20B92999" }
        assertEquals("Buy course", buy.text.toString())
        val before = server("api/v2/students/me/transactions")["count"].asInt
        tapOn(bar, "Buy course")
        waitFor(page) { server("api/v2/students/me/transactions")["count"].asInt > before }
        val txn = server("api/v2/students/me/transactions")["transactions"].asJsonArray[0].asJsonObject
        assertEquals("SSC CGL Foundation Batch", txn["title"].asString)
        assertEquals("pending", txn["status"].asString)
        // The coupon row names itself (no coupon to remove yet); its tap opens the coupon sheet with the code field.
        assertFalse(sheet.requireView().findViewById<View>(com.dornerio.tbapp.R.id.coupon_applied_tv).isShown)
        tapOn(sheet.requireView(), "Apply coupon")
        val coupons = page.fragment.childFragmentManager.fragments.first { it is coupon.sheet.DynamicCouponSheet }
        val code = coupons.requireView().findViewById<TextView>(com.dornerio.tbapp.R.id.coupon_code_et)
        assertEquals("Enter coupon code", code.hint.toString())
        // A wrong code is refused on the sheet, which stays; the right one after it lowers the price, and Buy pays that price.
        code.text = "WELCOME1"
        tap(coupons.requireView().findViewById<View>(com.dornerio.tbapp.R.id.apply_tv))
        waitFor(page) { coupons.requireView().findViewById<View>(com.dornerio.tbapp.R.id.error_tv).visibility == View.VISIBLE }
        assertTrue(coupons.isAdded)
        code.text = "WELCOME10"
        tap(coupons.requireView().findViewById<View>(com.dornerio.tbapp.R.id.apply_tv))
        waitFor(page) { bar.findViewById<TextView>(com.dornerio.tbapp.R.id.new_cost_tv).text.toString() == "\u20B92699" }
        tap(buy)
        waitFor(page) { server("api/v2/students/me/transactions")["transactions"].asJsonArray.any { it.asJsonObject["amount"]?.asInt == 2699 } }
    }

    /** J047: an enrol sheet closed and opened again takes a coupon: the right code lowers the price on the sheet shown. */
    @Test
    fun aReopenedEnrolSheetTakesACoupon() = StartChain.withBackend {
        val dashboard = openDashboard()
        val tabs = dashboard.findViewById<ViewGroup>(com.dornerio.tbapp.main.R.id.tab_container)
        waitFor(dashboard) { tabs.childCount == 5 }
        tapOn(tabs, "Select")
        val opened = tapSelectRow(dashboard, app.select.viewholders.PopularCourseViewHolder::class.java, "SSC CGL Foundation Batch")
        val page = Robolectric.buildActivity(VelviRaActivity::class.java, opened).setup().get()
        waitFor(page) { textView(page.window.decorView, "SSC CGL Foundation Batch") != null }
        val sheet = { page.fragment.childFragmentManager.findFragmentByTag("VelviRaEnrollDialogFragment") as DialogFragment? }
        tap(page.findViewById<View>(com.dornerio.tbapp.R.id.buy_course_tv))
        idle()
        val first = sheet()!!
        waitFor(page) { first.dialog?.isShowing == true }
        first.dialog!!.onBackPressed()
        waitFor(page) { !first.isAdded }
        tap(page.findViewById<View>(com.dornerio.tbapp.R.id.buy_course_tv))
        idle()
        val second = sheet()!!
        val bar = second.requireView().findViewById<View>(com.dornerio.tbapp.R.id.buy_course_include)
        waitFor(page) { bar.findViewById<TextView>(com.dornerio.tbapp.R.id.new_cost_tv).text.toString() == "\u20B92999" }
        tapOn(second.requireView(), "Apply coupon")
        val coupons = page.fragment.childFragmentManager.fragments.first { it is coupon.sheet.DynamicCouponSheet }
        coupons.requireView().findViewById<TextView>(com.dornerio.tbapp.R.id.coupon_code_et).text = "WELCOME10"
        tap(coupons.requireView().findViewById<View>(com.dornerio.tbapp.R.id.apply_tv))
        waitFor(page) { bar.findViewById<TextView>(com.dornerio.tbapp.R.id.new_cost_tv).text.toString() == "\u20B92699" }
    }

    /** J026: an exam-preparation link on the dashboard opens the exam's preparation page under the exam's name. */
    @Test
    fun anExamPreparationLinkOpensThePreparationPage() = StartChain.withBackend {
        signIn()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example.com/exam-preparation/ex0000000000000000000001/SSC CGL"))
            .setClass(RuntimeEnvironment.getApplication(), DashboardActivity::class.java)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, link).setup().get()
        idle()
        val next = generateSequence { shadowOf(dashboard).nextStartedActivity }
            .first { it.component?.className == ExamPreparationActivity::class.java.name }
        val page = Robolectric.buildActivity(ExamPreparationActivity::class.java, next).setup().get()
        idle()
        assertEquals("Prep strategy", page.findViewById<TextView>(com.dornerio.tbapp.R.id.toolbar_title_tv).text.toString())
        assertEquals("SSC CGL", page.findViewById<TextView>(com.dornerio.tbapp.R.id.toolbar_sub_title).text.toString())
    }

    /** J021: the home feed's banner is drawn as a banner; a tap on it opens its link. */
    @Test
    fun theHomeBannerOpensItsLink() = StartChain.withBackend {
        val dashboard = openDashboard()
        idle()
        dashboard.setCurrentTab(0)
        var banner: LoopingBannerViewHolder? = null
        waitFor(dashboard) {
            val feed = dashboard.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.dashRecyclerView)
            banner = (0 until (feed?.childCount ?: 0)).map { feed!!.getChildViewHolder(feed.getChildAt(it)) }
                .filterIsInstance<LoopingBannerViewHolder>().firstOrNull()
            banner != null
        }
        val row = banner!!.itemView as ViewGroup
        val pager = row.getChildAt(row.childCount - 1) as RecyclerView
        waitFor(dashboard) { pager.childCount > 0 }
        tap(pager.getChildAt(0))
        idle()
        // The banner's link is the pass page: the dashboard switches to its Pass tab.
        waitFor(dashboard) { dashboard.currentFragment is PassesFragment }
    }

    /** J048: a subject's tab of a course's curriculum lists the course's sections of that subject. */
    @Test
    fun aCurriculumSubjectListsItsSections() = StartChain.withBackend {
        signIn()
        val curriculum = launch(SelectCourseCurriculumActivity::class.java) {
            SelectCourseCurriculumActivity.start(it, "cl0000000000000000000003", 0, "")
        }
        waitFor(curriculum) { texts(curriculum).containsAll(listOf("December 2026", "November 2026")) }
    }

    /** J021: a test series the student enrolled in shows on the home feed as its own card row, and its mock-test row as the series card, which opens the series. */
    @Test
    fun anEnrolledTestSeriesShowsAsItsCardOnHome() = StartChain.withBackend {
        val enroll = URL(BackendServer.baseUrl() + "api/v2/test-series/ts0000000000000000000001/enroll").openConnection() as java.net.HttpURLConnection
        enroll.requestMethod = "POST"
        assertEquals(200, enroll.responseCode)
        val dashboard = openDashboard()
        idle()
        dashboard.setCurrentTab(0)
        val feed = { dashboard.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.dashRecyclerView) }
        waitFor(dashboard) {
            val list = feed()
            list != null && (0 until list.childCount).any { list.getChildViewHolder(list.getChildAt(it)) is testseries.ui.EnrolledTestsViewHolder
                    && textView(list.getChildAt(it), "SSC CGL Mock Test Series") != null } || false.also { list?.scrollBy(0, 300) }
        }
        var card: View? = null
        waitFor(dashboard) {
            val list = feed()
            card = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { list.getChildViewHolder(it) is app.testseries.ui.TestSeriesViewHolder }
            card != null || false.also { list.scrollBy(0, 300) }
        }
        assertTrue(textView(card!!, "SSC CGL Mock Test Series") != null)
        val next = tapOpening(dashboard) { feed().let { l -> (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { l.getChildViewHolder(it) is app.testseries.ui.TestSeriesViewHolder } }?.let(::inView) }
        assertEquals(com.dornerio.tbapp.android.ui.activities.testSeriesSections.TestSeriesSectionsActivity::class.java.name, next.component!!.className)
    }

    /** J021: a course the student enrolled in is a card of the home feed's "my courses" row; a tap opens the course. */
    @Test
    fun anEnrolledCourseOnHomeOpensThePurchasedCourse() = StartChain.withBackend {
        val enroll = URL(BackendServer.baseUrl() + "api/v1/classes/cl0000000000000000000003/enroll").openConnection() as java.net.HttpURLConnection
        enroll.requestMethod = "POST"
        assertEquals(200, enroll.responseCode)
        val dashboard = openDashboard()
        idle()
        dashboard.setCurrentTab(0)
        val next = tapOpening(dashboard) {
            dashboard.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.dashRecyclerView)?.let { list ->
                (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull {
                    list.getChildViewHolder(it) is app.allcourses.holders.EnrolledCourseViewHolder
                            && textView(it, "Current Affairs Weekly (Free)") != null
                } ?: null.also { list.scrollBy(0, 300) }
            }?.let(::inView)
        }
        assertEquals(com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity::class.java.name, next.component!!.className)
        assertEquals("cl0000000000000000000003",
            next.getParcelableExtra<com.dornerio.tbapp.models.PurchasedCourseBundle>("purchasedCourseBundle")!!.courseId)
    }

    /** J021: a premium class the student bought stays off the "my courses" row, beside a plain class that is on it. */
    @Test
    fun aPremiumClassStaysOffTheMyCoursesRow() = StartChain.withBackend {
        BackendServer.setPaidUser(true)
        for (id in listOf("cl0000000000000000000001", "cl0000000000000000000003")) {
            val enroll = URL(BackendServer.baseUrl() + "api/v1/classes/$id/enroll").openConnection() as java.net.HttpURLConnection
            enroll.requestMethod = "POST"
            assertEquals(200, enroll.responseCode)
        }
        assertEquals(2, server("api/v2/students/me/classes")["enrolledClasses"].asJsonArray.size())
        val dashboard = openDashboard()
        idle()
        dashboard.setCurrentTab(0)
        val titles = mutableSetOf<String>()
        waitFor(dashboard) {
            val list = dashboard.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.dashRecyclerView)
            (0 until (list?.childCount ?: 0)).map { list!!.getChildViewHolder(list.getChildAt(it)) }
                .filterIsInstance<app.allcourses.holders.EnrolledCourseViewHolder>()
                .forEach { titles += it.itemView.findViewById<TextView>(com.dornerio.tbapp.R.id.course_progress_title).text.toString() }
            "Current Affairs Weekly (Free)" in titles || false.also { list?.scrollBy(0, 300) }
        }
        assertEquals(setOf("Current Affairs Weekly (Free)"), titles)
    }

    /** J025: the feedback link's rating popup: 3 stars load the app's form for that rating, and the rating is posted for the app. */
    @Test
    fun threeStarsLoadTheAppsFeedbackFormAndPostTheRating() = StartChain.withBackend {
        signIn()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example.com/feedback"))
            .setClass(RuntimeEnvironment.getApplication(), DashboardActivity::class.java)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, link).setup().get()
        idle()
        // The popup shows its five stars; the third is tapped as a finger would.
        tap(org.robolectric.shadows.ShadowDialog.getShownDialogs().first { it is app.rating.RatingDialog }
            .findViewById<View>(com.dornerio.tbapp.feedback.R.id.rating_star_3))
        waitFor(dashboard) {
            dashboard.supportFragmentManager.findFragmentByTag("feedback_sheet")?.view?.let { holds(it, "What could be better?") } == true
        }
        val posted = URL(BackendServer.baseUrl() + "api/v2/feedbacks?collection=app").readText()
        assertTrue(posted, posted.contains("\"rating\":3") && posted.contains("\"docId\":\"com.dornerio.tbapp\""))
        // The student writes a comment and sends it with the rating.
        val sheet = dashboard.supportFragmentManager.findFragmentByTag("feedback_sheet")!!.requireView()
        sheet.findViewById<android.widget.EditText>(com.dornerio.tbapp.feedback.R.id.feedback_input_et).setText("More mock tests please")
        tapOn(sheet, "Submit feedback")
        waitFor(dashboard) { URL(BackendServer.baseUrl() + "api/v2/feedbacks?collection=app").readText().contains("More mock tests please") }
    }

    /** J049: the masterclass page of a category lists that category's lessons. */
    @Test
    fun theMasterclassPageListsTheCategorysLessons() = StartChain.withBackend {
        signIn()
        val page = launch(AllMasterclassSeriesActivity::class.java) { AllMasterclassSeriesActivity.start(it, "sg01", false) }
        waitFor(page) { texts(page).containsAll(listOf("Syllogism Made Simple", "Blood Relations Shortcuts")) }
        assertTrue("Percentages in 30 Minutes" !in texts(page))
    }

    /** J029: an exam group's list holds its own exams only; J028: an exam's page opens its courses from a section title. */
    @Test
    fun anExamGroupListsItsOwnExams() = StartChain.withBackend {
        signIn()
        val list = Robolectric.buildActivity(CourseExamListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CourseExamListActivity::class.java)
            .putExtra("Title", "SSC Exams").putExtra("TargetId", "sg0000000000000000000001")).setup().get()
        val fragment = list.supportFragmentManager.fragments.first { it is CourseExamListFragment }
        val adapter = { fragment.javaClass.getDeclaredField("adapter").apply { isAccessible = true }.get(fragment) as? androidx.recyclerview.widget.ListAdapter<*, *> }
        waitFor(list) { adapter()?.currentList.orEmpty().size > 2 }
        val shown = adapter()!!.currentList.toString()
        assertTrue(shown, "SSC CHSL" in shown && "SBI PO" !in shown && "IBPS PO" !in shown)
        // The exam's page (launched with its exam) heads its sections with titles; "View all" of one opens the exam's courses
        // page, which lists its full-length and subject-mastery courses; a course opens.
        val exam = launch(ExamActivity::class.java) { it.startActivity(Intent(it, ExamActivity::class.java).putExtra("exam_id", "ex0000000000000000000001")) }
        waitFor(exam) { row(exam.window.decorView, "Full length courses") != null }
        tapOn(row(exam.window.decorView, "Full length courses")!!, "View all")
        val courses = Robolectric.buildActivity(ExamCoursesActivity::class.java, shadowOf(exam).nextStartedActivity).setup().get()
        waitFor(courses) { texts(courses).containsAll(listOf("Full Length Courses", "SSC CGL Complete Course", "Subject Mastery Courses")) }
        assertTrue("IBPS PO Foundation" !in texts(courses))
        tap(row(courses.window.decorView, "SSC CGL Complete Course")!!)
        assertTrue(shadowOf(courses).nextStartedActivity != null)
    }

    /** J028: the exam's Add exam, failing at the server, says so; the button still offers to add it. */
    @Test
    fun anExamNotAddedSaysSo() = StartChain.withBackend {
        signIn()
        val exam = launch(ExamActivity::class.java) { it.startActivity(Intent(it, ExamActivity::class.java).putExtra("exam_id", "ex0000000000000000000002")) }
        val add = exam.findViewById<Button>(com.dornerio.tbapp.R.id.exam_btn)
        waitFor(exam) { add.isShown && add.text.toString() == "Add exam" }
        val failed = BackendServer.failOnce("api/v1/students/targets")
        tap(add)
        waitFor(exam) { failed.asBoolean && shows(exam, "failed once") }
        assertEquals("Add exam", add.text.toString())
    }

    /** FeaturesImagesDialog, shown directly with a course's feature images, pages through them. */
    @Test
    fun theFeatureImagesDialogShowsItsImages() = StartChain.withBackend {
        val dashboard = openDashboard()
        val images = listOf(FeatureImages.Image("https://cdn.example/f1.png"), FeatureImages.Image("https://cdn.example/f2.png"))
        val dialog = FeaturesImagesDialog.createInstance(android.os.Bundle().apply { putParcelable("feature_images", FeaturesClickModel(1, images[1], images)) })
        dialog.show(dashboard.supportFragmentManager, FeaturesImagesDialog.tag)
        idle()
        assertEquals("2/ 2", dialog.binding.tvCount.text.toString())
        tap(dialog.binding.ivClose)
        assertTrue(!dialog.isAdded)
    }

    /** J021: the masterclass categories are a row of their own on Home, drawn by the masterclass row. */
    @Test
    fun theMasterclassCategoriesAreARowOnHome() = StartChain.withBackend {
        val dashboard = openDashboard()
        idle()
        dashboard.setCurrentTab(0)
        waitFor(dashboard) {
            val list = dashboard.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.dashRecyclerView)
            (0 until (list?.childCount ?: 0)).any { list!!.getChildViewHolder(list.getChildAt(it)) is app.masterclass.holders.HorizontalRecyclerViewHolder
                    && holds(list.getChildAt(it), "Reasoning") } || false.also { list?.scrollBy(0, 300) }
        }
    }

    /** J021: the home feed's rows show their data (the referral card, the masterclass category and lessons, the doubts, the saved videos, the last practice), none a model's text; a saved video opens its video. */
    @Test
    fun theHomeFeedsRowsShowTheirData() = StartChain.withBackend {
        val dashboard = openDashboard()
        idle()
        dashboard.setCurrentTab(0)
        val rows = feedRows(dashboard, "Invite friends, get \u20B950 each", "Syllogism Made Simple", "How to find LCM quickly for three numbers?",
            "Syllogism - Part 1", "Himalayan Rivers")
        val shown = rows.joinToString("\n")
        assertTrue(shown, rows.none { Regex(": (UpdateProfileItemData|Card|Lesson|MCSuperGroup|DoubtsItem|SavedEntity|Practice)\\(").containsMatchIn(it) })
        assertTrue(shown, rows.any { it.startsWith("SavedItemViewHolder:") && "Syllogism - Part 1" in it })
        assertTrue(shown, rows.any { it.startsWith("ChapterPracticeViewHolder:") && "Himalayan Rivers" in it })
        assertTrue(shown, rows.any { it.startsWith("MCCategoryFilterViewHolder: Reasoning") })
        assertTrue(shown, rows.any { it.startsWith("SeriesLessonViewHolder:") && "Syllogism Made Simple" in it })
        assertTrue(shown, rows.any { it.startsWith("ProfileCardsViewHolder: Verify your mobile number") })
        feedRows(dashboard, "Syllogism - Part 1")
        val video = tapOpening(dashboard) { row(dashboard.findViewById(com.dornerio.tbapp.R.id.dashRecyclerView), "Syllogism - Part 1")?.let(::inView) }
        assertEquals(CourseVideoActivity::class.java.name, video.component!!.className)
        assertEquals("vi0000000000000000000005", video.getStringExtra(CourseVideoActivity.MODULE_ID))
        assertEquals("co0000000000000000000001", video.getStringExtra(CourseVideoActivity.COURSE_ID))
        val screen = Robolectric.buildActivity(CourseVideoActivity::class.java, video).setup().get()
        waitFor(screen) { shows(screen, "Syllogism - Part 1") }
    }

    /**
     * J021: with the popular test series and the masterclass lessons each failing once at the server, the dashboard
     * stays open (a phone ends the app on an exception its main thread leaves uncaught) and shows the rest of its feed.
     */
    @Test
    fun theHomeFeedOutlivesAFailedFetch() = StartChain.withBackend {
        val crashes = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val failed = listOf("api/v2/test-series/suggested", "api/v1/mclass-super-groups/lessons").map { BackendServer.failOnce(it) }
            val dashboard = openDashboard()
            idle()
            dashboard.setCurrentTab(0)
            waitFor(dashboard) { failed.all { it.asBoolean } }
            feedRows(dashboard, "Invite friends, get \u20B950 each", "How to find LCM quickly for three numbers?", "Syllogism - Part 1", "Himalayan Rivers")
            assertEquals(listOf<Throwable>(), crashes)
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
    }

    /** J021: a doubt on the home feed opens the doubt's page. */
    @Test
    fun aDoubtOnHomeOpensItsPage() = StartChain.withBackend {
        val dashboard = openDashboard()
        idle()
        dashboard.setCurrentTab(0)
        feedRows(dashboard, "How to find LCM quickly for three numbers?")
        val list = dashboard.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.dashRecyclerView)
        val next = tapOpening(dashboard) { row(list, "How to find LCM quickly for three numbers?") }
        assertEquals(com.dornerio.tbapp.doubt.doubt.DoubtActivity::class.java.name, next.component!!.className)
        assertEquals("d00000000000000000000002", next.getParcelableExtra<com.dornerio.tbapp.models.bundles.activities.DoubtBundle>("doubt_bundle")!!.doubtId)
        // J021, J103: the page, which also asks for the subjects of the doubt's test, shows the doubt under its author.
        val page = Robolectric.buildActivity(com.dornerio.tbapp.doubt.doubt.DoubtActivity::class.java, next).setup().get()
        waitFor(page) { shows(page, "How to find LCM quickly for three numbers?") && shows(page, "Ravi Kumar") }
    }

    /** The home feed's rows as they were seen (each row's holder and its texts; a row bound again adds its new texts), scrolled through until rows show all [wanted] texts; ends where the last wanted row is shown. */
    private fun feedRows(dashboard: DashboardActivity, vararg wanted: String): Set<String> {
        val rows = linkedSetOf<String>()
        val found = mutableSetOf<String>()
        waitFor(dashboard) {
            val list = dashboard.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.dashRecyclerView)
            for (i in 0 until (list?.childCount ?: 0)) {
                val child = list!!.getChildAt(i)
                val holder = list.getChildViewHolder(child)
                rows += holder.javaClass.simpleName + ": " + rowTexts(child).joinToString(" | ")
            }
            found += wanted.filter { w -> list != null && row(list, w) != null }
            found.size == wanted.size || false.also {
                if (list != null && !list.canScrollVertically(1)) list.scrollToPosition(0) else list?.scrollBy(0, 300)
            }
        }
        return rows
    }

    /**
     * Taps the view that [find] gives until the tap opens a screen; that screen's intent (or what [result] gives). A feed
     * binds its rows again as its sections come in, whenever their answers arrive, and a row
     * replaced right after the tap loses the tap's click: when no screen opens within a few
     * seconds (a tap may first ask the server), the finger taps again, as a user would.
     */
    private fun tapOpening(activity: android.app.Activity, find: () -> View?): Intent = tapOpening(activity, { shadowOf(activity).nextStartedActivity }, find)

    private fun <T : Any> tapOpening(activity: android.app.Activity, result: () -> T?, find: () -> View?): T {
        while (shadowOf(activity).nextStartedActivity != null) Unit
        var next: T? = null
        waitFor(activity) {
            // Once a tap opened a screen, the last look (waitFor's own) taps no more.
            if (next != null) return@waitFor true
            find()?.let { tap(it) }
            val until = System.currentTimeMillis() + 3_000
            while (result().also { next = it } == null && System.currentTimeMillis() < until) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
                Thread.sleep(20)
            }
            next != null
        }
        return next!!
    }

    /** [row] of a list, the list scrolled (as a finger does before its tap) until the row is wholly in it. */
    private fun inView(row: View): View {
        val list = row.parent as RecyclerView
        if (row.bottom > list.height) list.scrollBy(0, row.bottom - list.height) else if (row.top < 0) list.scrollBy(0, row.top)
        return row
    }

    private fun rowTexts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() && v.isShown }
        is ViewGroup -> (0 until v.childCount).flatMap { rowTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun textView(v: View, text: String): TextView? = when {
        v is TextView && v.text.toString() == text && v.isShown -> v
        v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { textView(v.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** An exam of the group's list that the student has, shared from its card's menu, sends that exam's name and link. */
    @Test
    fun anEnrolledExamOfAGroupSharesItsOwnNameAndLink() = StartChain.withBackend {
        signIn()
        val page = Robolectric.buildActivity(CourseExamListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CourseExamListActivity::class.java)
            .putExtra("Title", "SSC Exams").putExtra("TargetId", "sg0000000000000000000001")).setup().get()
        val list = page.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.course_list_rv)
        // The group's own card of an exam the student has comes after the student's exams at the top.
        fun card() = (0 until list.childCount).map { list.getChildAt(it) }.lastOrNull {
            list.getChildViewHolder(it) is exam.targets.ui.YourTargetsFullWidthHolder && holds(it, "SSC CGL")
        }
        waitFor(page) { (0 until list.childCount).count { holds(list.getChildAt(it), "SSC CGL") } > 1 }
        tap(card()!!.findViewById(com.dornerio.tbapp.R.id.menu_target))
        tapOn(windows().last { it.isShown && holds(it, "Share") }, "Share")
        val sent = shadowOf(page).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(sent, "SSC CGL" in sent && "examPage/" in sent)
    }
}
