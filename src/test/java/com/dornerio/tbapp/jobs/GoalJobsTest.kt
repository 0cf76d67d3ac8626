package com.dornerio.tbapp.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.calnorel.AlnoLiaViewModel
import app.calnorel.CouponSharedViewModel
import app.educators.viewmodels.AllEducatorViewModel
import app.galravel.ui.GalraVelFragment
import com.dornerio.tbapp.bralara.ui.fragments.educators.garlaNix.EducatorsActivity
import com.dornerio.tbapp.doubt.doubt.DoubtsActivity
import com.dornerio.tbapp.models.bundles.activities.DoubtGoalBundle
import garlaNix.ui.GarlaNixState
import zaltetia.ZalteTiaFragment
import backend.BackendServer
import bralara.ui.common.openGoalPage
import com.dornerio.tbapp.android.DashboardActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.ui.activities.elratra.ElraTraListActivity
import com.dornerio.tbapp.android.video.VideoActivity
import com.dornerio.tbapp.bralara.ui.alnolia.AlnoLiaActivity
import com.dornerio.tbapp.payment_module.postgoalscreen.PostGoalEnrollmentActivity
import com.dornerio.tbapp.start.StartChain
import com.dornerio.video_module.commonVideo.CommonVideoActivity
import com.dornerio.video_module.videoPlayer.VideoPlayerBundle
import com.google.android.exoplayer2.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import app.coursevideo.CourseVideoFragment
import app.liveclass.leaderboard.ClassLeaderboardFragment
import app.prinovex.PrinoVexQuestionFragment
import com.google.firebase.database.FirebaseDatabase
import chat.replay.ChatReplayFragment
import chat.replay.ReportChatDialog
import android.widget.RadioGroup
import android.widget.EditText
import com.dornerio.tbapp.livechat_module.liveChat.LiveChatFragment
import com.dornerio.tbapp.models.ixbeVex.firebase.Chat
import liveclass.ranking.ClassRankFragment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import coupon.sheet.DynamicCouponSheet
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.video_module.videoPlayer.VideoPlayerData
import videoplayer.VideoPlayerFragment
import videoplayer.VideoPlayerViewModel
import android.content.Intent
import com.dornerio.tbapp.saved_module.saved_notes.savedNotes.activity.SavedNotesActivity
import app.caltaza.allseries.AllCaltaZaState
import app.coaching.ZalteTiaLiveFragment
import app.daltevia.DalteViaFragment
import app.daltevia.DalteViaViewModel
import app.goal.caltaza.GoalAllCaltaZaListViewModel
import app.goal.page.CoursesUiState
import app.goal.testseries.SelbeBexPageState
import app.teldalix.GoalCoachingFragment
import com.dornerio.tbapp.bralara.ui.course.miveRo.DalteViaActivity
import com.dornerio.tbapp.bralara.ui.fragments.caltaZa.allCaltaZa.GoalAllCaltaZaActivity
import com.dornerio.tbapp.bralara.ui.fragments.courses.allCourses.AllCoursesActivity
import com.dornerio.tbapp.bralara.ui.fragments.testSeries.allTestSeries.SelbeBexListActivity
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.TestSeriesSectionsActivity
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.TestSeriesSectionsFragment
import com.dornerio.tbapp.base_test_series.testSeriesSections.TestSeriesSectionsBundle
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.bralara.ui.fragments.zennoLio.GoalZennoLioActivity
import com.dornerio.tbapp.bralara.postPurchase.caltaza.AllPostCaltaZaActivity
import com.dornerio.tbapp.masterclass.ui.seriesDetails.SeriesDetailsTabActivity
import com.dornerio.study_module.ui.chapterScreen.ChapterActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.models.galveVan.bundle.ChapterPageBundle
import app.garrirex.drariro.DrariRoFragment
import courses.goal.GoalAllCoursesViewModel
import goal.drariro.GoalZennoLioUiState
import goaltest.SelbeBexListViewModel
import zaltetia.goals.ui.GoalDetailsFragment
import zaltetia.notes.ZalteTiaNotesFragment
import zennolio.viewmodel.GoalZennoLioViewModel
import alnolia.AlnoLiaFragment
import app.obredex.viewmodel.DalteViaVideoViewModel
import com.dornerio.tbapp.bralara.ui.course.promotedLessons.SuperPromotedVideoLessonActivity
import savednotes.SavedNotesViewModel
import goal.studynotes.model.GoalPageItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.GreedyScheduler
import com.google.android.material.tabs.TabLayout
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.Shadows.shadowOf
import syrilin.SyriLinFragment

/** The jobs of goal subscriptions, lessons, live classes and videos, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class GoalJobsTest : JobsTest() {

    private val ssc = "SSC Exams Super Coaching"

    @Test
    fun aGoalPickedOnTheGoalsTabOpensItsLandingPage() = StartChain.withBackend {
        val dashboard = openDashboard()
        idle()
        dashboard.setCurrentTab(9)
        waitFor(dashboard) { shows(dashboard, ssc) }
        tapOn(dashboard.window.decorView, ssc)
        waitFor(dashboard) { dashboard.currentFragment is SyriLinFragment && shows(dashboard, "About") }
        // The pitch card prices the goal's recommended plan by the month: 3999 over 12 months.
        assertTrue(texts(dashboard).toString(), shows(dashboard, "₹333/month"))
        // The pick is the student's current goal on the server too.
        assertEquals("g01", server("api/v2/students/me")["currentGoal"].asString)
        // J050: the goal's title in the toolbar opens the goals to switch to; the back key closes them.
        tap(dashboard.findViewById(com.dornerio.tbapp.R.id.toolbar_title_tv))
        val goals = dashboard.currentFragment!!.childFragmentManager.findFragmentByTag("GoalsFragment") as app.goals.GoalsFragment
        waitFor(dashboard) { goals.dialog?.isShowing == true && holds(goals.requireView(), ssc) }
        goals.dialog!!.onBackPressed()
        waitFor(dashboard) { !goals.isAdded }
        // J044, J051: the pitch card's call-back request opens the goal's call-back sheet; a good number typed there is sent as the goal's lead,
        // the pitch card says the call back is requested, and the sheet that follows is closed by its close icon.
        tapOn(dashboard.window.decorView, "Have any doubts? Request a call back")
        val callBack = dashboard.currentFragment!!.childFragmentManager.findFragmentByTag("RequestCallbackFragment") as app.zaltetia.ui.RequestCallbackDialog
        waitFor(dashboard) { callBack.dialog?.isShowing == true }
        // A number short of ten digits is refused there, and nothing is sent.
        callBack.binding.mobileNumberInput.setText("91234")
        tap(callBack.binding.requestACallButton)
        assertEquals("Invalid Mobile Number", ShadowToast.getTextOfLatestToast())
        assertTrue(callBack.dialog!!.isShowing)
        ShadowToast.reset()
        callBack.binding.mobileNumberInput.setText("9123456780")
        tap(callBack.binding.requestACallButton)
        waitFor(dashboard) { BackendServer.records("leads").any { it["mobile"].asString == "9123456780" && it["parentId"].asString == "g01" } }
        // The sheet follows once the app has the server's answer.
        waitFor(dashboard) { dashboard.currentFragment!!.childFragmentManager.findFragmentByTag("RequestACallSuccessFragment") != null }
        val requested = dashboard.currentFragment!!.childFragmentManager.findFragmentByTag("RequestACallSuccessFragment") as app.zaltetia.ui.CurriculumDownloadDialog
        waitFor(dashboard) { requested.dialog?.isShowing == true && shows(dashboard, "Call back requested") }
        tap(requested.binding.closeButton)
        waitFor(dashboard) { !requested.isAdded }
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        // J051: the About row's Read more opens the goal's description in a sheet, which its close icon closes.
        val landing = dashboard.currentFragment!!.requireView().findViewById<RecyclerView>(com.dornerio.tbapp.R.id.recycler_view)
        landing.scrollBy(0, row(landing, "About")!!.bottom - landing.height)
        idle()
        tapOn(landing, "Read more")
        val about = dashboard.currentFragment!!.childFragmentManager.findFragmentByTag("syriLinAboutGoal") as app.zaltetia.ui.AboutTheGoalDialog
        waitFor(dashboard) { about.dialog?.isShowing == true }
        assertEquals("About $ssc ZalteTia", about.binding.aboutGoalTitle.text.toString())
        tap(about.binding.closeButton)
        waitFor(dashboard) { !about.isAdded }
        // J051: the live series row is headed by the goal's own live series; a card opens the series' details, which the close icon closes.
        val section = scrollToRow<app.syrilin.ui.MasterclassSectionViewHolder>(landing)
        assertEquals("2 Live Series", section.binding.tvHeading.text.toString())
        val series = section.binding.rvMasterClasses
        tap(series.getChildAt(0))
        val details = dashboard.currentFragment!!.childFragmentManager.findFragmentByTag("syriLinMasterClassSeriesDetails") as app.zaltetia.ui.MasterclassDialog
        waitFor(dashboard) { details.dialog?.isShowing == true }
        assertEquals("Included in $ssc ZalteTia", details.binding.includedIn.text.toString())
        tap(details.binding.closeButton)
        waitFor(dashboard) { !details.isAdded }
        // J052: the pitch card's Join opens the goal's plans in a sheet.
        landing.scrollToPosition(0)
        idle()
        val pitch = (0 until landing.childCount).firstNotNullOf { landing.getChildViewHolder(landing.getChildAt(it)) as? app.lorsarix.PitchCardViewHolder }
        tap(pitch.binding.joinCoachingBtn)
        val manager = dashboard.currentFragment!!.parentFragmentManager
        val plans = { manager.findFragmentByTag("AlnoLiaBottomSheet")?.childFragmentManager?.fragments?.filterIsInstance<app.alnolia.AlnoLiaFragment>()?.firstOrNull { it.view != null } }
        waitFor(dashboard) { plans() != null }
        val vm = ViewModelProvider(plans()!!)[AlnoLiaViewModel::class.java]
        waitFor(dashboard) { vm.subscriptionsState.map { it.title } == listOf("12 Months", "6 Months") }
        // J051: the call back was asked for once, for the number typed (not the stored one).
        assertEquals(listOf("9123456780"), BackendServer.records("leads").filter { it["action"]?.asString == "request_callback" }.map { it["mobile"].asString })
    }

    /** J064: in a class that is live, an empty message is not sent; typed ones go to the class's chat room and are listed. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h3000dp")
    fun aStudentChatsWithTheClassDuringALiveClass() = StartChain.withBackend {
        val (video, _, chat) = openLiveChat()
        val page = chat.requireView()
        val list = page.findViewById<RecyclerView>(com.dornerio.tbapp.livechat_module.R.id.liveChatMessagesRv)
        // The room is open: the classmate's message is listed under their name.
        waitFor(video) { holds(list, "Good evening sir") && holds(list, "Meera Iyer") }
        val messages = FirebaseDatabase.getInstance().reference.child(liveChatRoom).child("messages")
        val stored = { messages.get().result.children.mapNotNull { it.getValue(Chat::class.java)?.text } }
        val before = stored()
        val input = page.findViewById<EditText>(com.dornerio.tbapp.livechat_module.R.id.liveChatInputEt)
        val send = page.findViewById<View>(com.dornerio.tbapp.livechat_module.R.id.liveChatSendBtn)
        // A blank message is not sent.
        input.setText("   ")
        tap(send)
        idle()
        assertEquals(before, stored())
        // Each typed message goes to the room and is listed as the student's own; the box is cleared.
        input.setText("Is 1 a prime number?")
        tap(send)
        waitFor(video) { holds(list, "Is 1 a prime number?") }
        assertEquals("", input.text.toString())
        idle()
        input.setText("Thank you sir")
        tap(send)
        waitFor(video) { holds(list, "Thank you sir") && holds(list, "Is 1 a prime number?") }
        assertEquals(listOf("Is 1 a prime number?", "Thank you sir"), stored().filterNot { it in before })
        assertTrue(holds(list, "You"))
        // A tap on the classmate's message offers to block them; the block is kept on the server.
        tap(row(list, "Good evening sir")!!)
        tapOn(ShadowDialog.getLatestDialog().window!!.decorView, "Block")
        tapOn(ShadowDialog.getLatestDialog().window!!.decorView, "Block")
        waitFor(video) { server("api/v2/students/block")["studentList"].asJsonArray.any { it.asJsonObject["id"].asString == "5f1a00000000000000000003" } }
    }

    /** J065: the live class's rank row opens its rank page: the class's top rankers, the student second among them. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h3000dp")
    fun aLiveClassRankPageShowsTheStudentsRank() = StartChain.withBackend {
        val (video, fragment, _) = openLiveChat()
        // The rank row drops taps within its debounce time of the screen's start (the test clock starts near 0).
        idle()
        tapOn(fragment.requireView().findViewById(com.dornerio.tbapp.R.id.rankLl), "Leaderboard")
        val rank = { fragment.childFragmentManager.fragments.firstOrNull { it is ClassRankFragment } as ClassRankFragment? }
        waitFor(video) { rank()?.topThreeRankers?.size == 3 }
        assertEquals(listOf(1, 2, 3), rank()!!.topThreeRankers!!.map { it.rank })
        val student = rank()!!.topThreeRankers!!.single { it.sid == server("api/v2/students/me")["_id"].asString }
        assertEquals("Asha Verma" to 2, student.name to student.rank)
        // The student is among the rankers, so the row for a student outside them stays hidden.
        assertEquals(View.GONE, rank()!!.binding.layoutMyRank.visibility)
    }

    private val liveChatRoom = "grp-vi0000000000000000000002"

    /**
     * The teacher opens the live class's chat room, where a classmate has written; the student opens the class.
     * Answers the screen and its chat page.
     */
    private fun openLiveChat(): Triple<CourseVideoActivity, CourseVideoFragment, LiveChatFragment> {
        val room = FirebaseDatabase.getInstance().reference.child(liveChatRoom)
        room.child("info").setValue(mapOf("status" to 1, "classStatus" to "broadcasting", "isLive" to true, "userCount" to 50, "adminCount" to 1))
        room.child("messages").child("m01").setValue(mapOf("_id" to "m01", "userId" to "5f1a00000000000000000003",
            "role" to "participant", "msgType" to "type_text", "text" to "Good evening sir"))
        val (video, fragment) = openLiveClass()
        val chat = { fragment.childFragmentManager.fragments.firstOrNull { it is LiveChatFragment } as LiveChatFragment? }
        waitFor(video) { chat()?.view != null }
        return Triple(video, fragment, chat()!!)
    }

    // A tall screen, so that the pages under the video get room and are laid out.
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h3000dp")
    fun aRecordedClassReplaysItsChatAsTheVideoPlays() = StartChain.withBackend {
        val (_, list) = openChatReplay()
        // As the video plays, the messages sent up to its time are listed; a later one is not yet.
        waitFor { holds(list, "Good evening sir") && holds(list, "Is LCM covered today?") }
        assertTrue(!holds(list, "Thank you for the class"))
    }

    @Test
    fun aReplayedChatMessageCanBeReported() = StartChain.withBackend {
        val (fragment, list) = openChatReplay()
        val report = reportGoodEvening(fragment, list)
        tap(report.requireView().findViewById(com.dornerio.tbapp.livechat_module.R.id.submitButton))
        // Once the server took the report, the dialog closes and the message is marked reported.
        waitFor { report.isRemoving || !report.isAdded }
        waitFor { holds(list, ": [Message Reported]") }
        // The mark stays while the video plays on (its position ticks each second).
        repeat(5) { idle() }
        assertTrue(holds(list, ": [Message Reported]") && holds(list, "Is LCM covered today?"))
    }

    @Test
    fun aReplayedChatMessageWhoseReportFailsStaysUnreported() = StartChain.withBackend {
        val (fragment, list) = openChatReplay()
        val report = reportGoodEvening(fragment, list)
        // The server fails the report: the dialog stays open and the message is not marked reported.
        val failed = BackendServer.failOnce("api/v1/chat/report-messages")
        val result = ViewModelProvider(report)[app.chats.ChatsViewModel::class.java].getReportResultLiveData()
        tap(report.requireView().findViewById(com.dornerio.tbapp.livechat_module.R.id.submitButton))
        waitFor { failed.asBoolean && result.value != null }
        idle()
        assertTrue(report.isAdded && !holds(list, ": [Message Reported]"))
    }

    /** Reports the replay's "Good evening sir" with a reason; answers the report dialog, its Submit scrolled to. */
    private fun reportGoodEvening(fragment: CourseVideoFragment, list: RecyclerView): ReportChatDialog {
        waitFor { holds(list, "Good evening sir") }
        // A tap on a message (the chat stands under the player, in the screen's scrolling column) offers to report it.
        val column = generateSequence(list.parent as View) { it.parent as? View }.first { it is android.widget.ScrollView }
        column.scrollBy(0, IntArray(2).also { row(list, "Good evening sir")!!.getLocationInWindow(it) }[1] - IntArray(2).also { column.getLocationInWindow(it) }[1])
        idle()
        tap(row(list, "Good evening sir")!!)
        val actions = ShadowDialog.getLatestDialog()
        tapOn(actions.window!!.decorView, "Report")
        // The report names a reason; Submit sits under the reasons, scrolled to on a short screen.
        val report = fragment.childFragmentManager.findFragmentByTag("ReportChatDialogFragment") as ReportChatDialog
        val reasons = report.requireView().findViewById<RadioGroup>(com.dornerio.tbapp.livechat_module.R.id.radioGroup)
        tap(reasons.getChildAt(1))
        (report.requireView() as android.widget.ScrollView).fullScroll(View.FOCUS_DOWN)
        idle()
        return report
    }

    /** Opens the recorded class with a chat room from its lesson; answers the screen and its replay list, once filled. */
    private fun openChatReplay(): Pair<CourseVideoFragment, RecyclerView> {
        val (video, fragment) = openClassVideo("Number System Basics - Part 2")
        // The class has a chat room: its replay is one of the screen's pages.
        val replay = { fragment.childFragmentManager.fragments.firstOrNull { it is ChatReplayFragment }?.view }
        waitFor(video) { replay() != null }
        val list = replay()!!.findViewById<RecyclerView>(com.dornerio.tbapp.livechat_module.R.id.chatMessagesRv)
        waitFor(video) { (list.adapter?.itemCount ?: 0) >= 2 }
        return fragment to list
    }

    /** A paid student's goals tab, on the subscribed goal's dashboard. */
    private fun openSubscribedGoal(): DashboardActivity {
        BackendServer.setPaidUser(true)
        val dashboard = openDashboard()
        idle()
        dashboard.setCurrentTab(9)
        // The subscribed goal's dashboard may open before the goal picker shows; else the goal is picked.
        waitFor(dashboard) { dashboard.currentFragment is GalraVelFragment || shows(dashboard, ssc) }
        if (dashboard.currentFragment !is GalraVelFragment) tapOn(dashboard.window.decorView, ssc)
        waitFor(dashboard) { dashboard.currentFragment is GalraVelFragment && shows(dashboard, "My courses") }
        return dashboard
    }

    /** J053: the subscriber's Live series and Library links open the goal's own series and notes, not the pages that sell them. */
    @Test
    fun aSubscribersQuickLinksOpenTheGoalsOwnSeriesAndNotes() = StartChain.withBackend {
        val dashboard = openSubscribedGoal()
        val links = row(dashboard.window.decorView, "Live series")!!
        // Live series lists the goal's live series; a card opens that series, not the Join dialog.
        tapOn(links, "Live series")
        val next = shadowOf(dashboard).nextStartedActivity
        assertEquals(AllPostCaltaZaActivity::class.java.name, next.component!!.className)
        val page = Robolectric.buildActivity(AllPostCaltaZaActivity::class.java, next).setup().get()
        val vm = ViewModelProvider(page.supportFragmentManager.fragments.first { it is prinemex.ui.GoalFragment })[GoalAllCaltaZaListViewModel::class.java]
        val card = { composeNodes(page.window.decorView).firstOrNull { it.name == "Surface" && clickOf(it) != null } }
        waitFor(page) { card() != null }
        assertTrue(vm.uiState.value.toString(), vm.uiState.value.toString().let { "Reasoning Masterclass" in it && "Quant Masterclass" in it })
        clickOf(card()!!)!!()
        val series = Robolectric.buildActivity(SeriesDetailsTabActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        waitFor(series) { shows(series, "Syllogism Made Simple") }
        assertTrue(page.supportFragmentManager.findFragmentByTag("TestDialogFragment") == null)
        // Library turns to the goal's Study notes tab: its chapters with their notes; a chapter's card opens its notes.
        tapOn(links, "Library")
        val goal = dashboard.currentFragment as GalraVelFragment
        waitFor(dashboard) { goal.binding.galraVelTl.run { getTabAt(selectedTabPosition)?.text } == "Study notes" }
        val notes = goal.childFragmentManager.fragments.first { it is DrariRoFragment }.requireView()
        waitFor(dashboard) { row(notes, "Indian Polity")?.let { holds(it, "0/1 Notes") } == true }
        tapOn(row(notes, "Indian Polity")!!, "Indian Polity")
        waitFor(dashboard) { shadowOf(dashboard).peekNextStartedActivity() != null }
        val chapter = shadowOf(dashboard).nextStartedActivity
        assertEquals(ChapterActivity::class.java.name, chapter.component!!.className)
        val opened = chapter.getParcelableExtra<ChapterPageBundle>("pageBundle")!!
        assertEquals(listOf("ch04", "drariRo", "g01"), listOf(opened.chapterId, opened.defaultScreen, opened.goalId))
        // J077: the chapter screen lists the chapter's note, not its practice; a tap on the note opens it.
        val notesPage = Robolectric.buildActivity(ChapterActivity::class.java, chapter).setup().get()
        waitFor(notesPage) { shows(notesPage, "Making of the Constitution") }
        assertFalse(shows(notesPage, "Fundamental Rights"))
        tapOn(notesPage.window.decorView, "Making of the Constitution")
        waitFor(notesPage) { shadowOf(notesPage).peekNextStartedActivity() != null }
        val note = Robolectric.buildActivity(IxbeVexNotesActivity::class.java, shadowOf(notesPage).nextStartedActivity).setup().get()
        waitFor(note) { shows(note, "Making of the Constitution") }
        // J053, J077: the note shows its own text.
        val text = note.findViewById<android.webkit.WebView>(com.dornerio.tbapp.R.id.notes_webview)
        waitFor(note) { shadowOf(text).lastLoadDataWithBaseURL?.data?.contains("Constituent Assembly") == true }
    }

    @Test
    fun aSubscribedGoalOpensItsOwnDashboard() = StartChain.withBackend {
        val dashboard = openSubscribedGoal()
        assertTrue(texts(dashboard).containsAll(listOf("SSC CGL Foundation Batch", "IBPS PO Prelims Crash Course")))
        // J053: the quick links Doubts and Teachers open the goal's doubts and its educators.
        val links = row(dashboard.window.decorView, "Live series")!!
        for ((tile, screen) in listOf("Doubts" to DoubtsActivity::class.java, "Teachers" to EducatorsActivity::class.java)) {
            // Each tile shows its title under its icon, not over it.
            val title = IntArray(2).also { (row(links, tile)!!.findViewById<View>(com.dornerio.tbapp.R.id.titleTv)).getLocationInWindow(it) }
            val icon = row(links, tile)!!.findViewById<View>(com.dornerio.tbapp.R.id.entity_iv)
            assertTrue(tile, title[1] >= IntArray(2).also { icon.getLocationInWindow(it) }[1] + icon.height)
            tapOn(links, tile)
            val next = shadowOf(dashboard).nextStartedActivity
            assertEquals(screen.name, next.component!!.className)
            assertEquals("g01", next.getStringExtra("goal_id") ?: next.getParcelableExtra<DoubtGoalBundle>("doubt_goal_bundle")!!.goalId)
            val page = Robolectric.buildActivity(screen, next).setup().get()
            // The educators' subject tabs carry the names of the subjects they teach.
            if (page is EducatorsActivity) waitFor(page) { composeTexts(page).containsAll(listOf("General Awareness", "Quantitative Aptitude", "Reasoning")) }
            // Each subject's page lists the educators who teach it (Quantitative Aptitude, Reasoning: Ravi Sharma; General Awareness: Meena Iyer).
            if (page is EducatorsActivity) waitFor(page) {
                composeTexts(page).dropWhile { it != "General Awareness" }.filter { it == "Ravi Sharma" || it == "Meena Iyer" } == listOf("Ravi Sharma", "Ravi Sharma", "Meena Iyer")
            }
        }
        // J053: the Course tab lists the goal's courses; Filter opens the goal's filters, and a filter picked closes the sheet.
        tapOn(dashboard.window.decorView, "Course")
        waitFor(dashboard) { shows(dashboard, "Current Affairs Weekly (Free)") }
        tap(dashboard.findViewById(com.dornerio.tbapp.R.id.filter_button))
        val courses = (dashboard.currentFragment as GalraVelFragment).childFragmentManager.fragments.first { it is app.garrirex.SuperCoursesFragment }
        val filters = courses.childFragmentManager.findFragmentByTag("DalteViaFragment") as app.daltevia.list.FilterBottomSheetFragment
        waitFor(dashboard) { filters.view?.let { holds(it, "SSC CGL") } == true }
        tapOn(filters.requireView(), "SSC CGL")
        waitFor(dashboard) { !filters.isAdded }
    }

    /** J053: on a subscribed goal's Course tab, Add Course adds a course the student has not added; its row then reads Added. */
    @Test
    fun aSubscribedGoalsCourseTabAddsACourse() = StartChain.withBackend {
        val dashboard = openSubscribedGoal()
        tapOn(dashboard.window.decorView, "Course")
        val course = "Current Affairs Weekly (Free)"
        val item = {
            ArrayList<View>().also { dashboard.window.decorView.findViewsWithText(it, course, View.FIND_VIEWS_WITH_TEXT) }.firstNotNullOfOrNull { title ->
                generateSequence(title) { it.parent as? View }.firstOrNull { it.findViewById<View>(com.dornerio.tbapp.R.id.add_course_layout) != null } }
        }
        waitFor(dashboard) { item()?.let { holds(it, "Add Course") } == true }
        tap(item()!!.findViewById(com.dornerio.tbapp.R.id.add_course_layout))
        waitFor(dashboard) { item()?.let { holds(it, "Added") } == true }
    }

    /** J053: a subscribed goal's Test series tab lists the goal's series; a tap on one opens its page for the goal, where a test starts. */
    @Test
    fun aSubscribedGoalsTestSeriesTabOpensItsSeries() = StartChain.withBackend {
        val dashboard = openSubscribedGoal()
        tapOn(dashboard.window.decorView, "Test series")
        // The goal's two series, side by side in their row (the second one scrolled to), not another goal's.
        waitFor(dashboard) { shows(dashboard, "SSC CGL Mock Test Series") }
        val title = ArrayList<View>().also { dashboard.window.decorView.findViewsWithText(it, "SSC CGL Mock Test Series", View.FIND_VIEWS_WITH_TEXT) }.first()
        generateSequence(title.parent) { it.parent }.filterIsInstance<RecyclerView>().first().scrollToPosition(1)
        waitFor(dashboard) { shows(dashboard, "SSC CGL Sectional Tests") }
        assertTrue(!shows(dashboard, "IBPS PO Free Practice Series"))
        tapOn(dashboard.window.decorView, "SSC CGL Mock Test Series")
        waitFor(dashboard) { shadowOf(dashboard).peekNextStartedActivity() != null }
        val next = shadowOf(dashboard).nextStartedActivity
        val series = next.getParcelableExtra<TestSeriesSectionsBundle>(TestSeriesSectionsFragment.bundleKeyName)!!
        assertEquals(listOf("ts0000000000000000000001", "g01"), listOf(series.testSeriesId, series.goalId))
        val page = Robolectric.buildActivity(TestSeriesSectionsActivity::class.java, next).setup().get()
        waitFor(page) { shows(page, "SSC CGL Mini Mock") }
        tapOn(page.findViewById(com.dornerio.tbapp.R.id.section_tests_rv), "SSC CGL Mini Mock")
        waitFor(page) { shadowOf(page).peekNextStartedActivity() != null }
        val test = shadowOf(page).nextStartedActivity
        assertEquals(TestQuestionsActivity::class.java.name, test.component!!.className)
        assertEquals("7e0000000000000000000003", test.getStringExtra("test_id"))
    }

    /** J076: a chapter card on a subscribed goal's Practice tab opens the chapter's practice, not its notes; a practice there opens. */
    @Test
    fun aSubscribedGoalsPracticeTabOpensAChaptersPractice() = StartChain.withBackend {
        val dashboard = openSubscribedGoal()
        tapOn(dashboard.window.decorView, "Practice")
        // The chosen subject's chapters, at the end of the tab's list (scrolled to).
        val list = (dashboard.currentFragment as GalraVelFragment).childFragmentManager.fragments.first { it is app.garrirex.practice.PracticeFragment }
            .requireView().findViewById<RecyclerView>(com.dornerio.tbapp.bralara.R.id.galraVelPageRv)
        waitFor(dashboard) { list.scrollToPosition(list.adapter!!.itemCount - 1); row(list, "Indian Polity") != null }
        tapOn(row(list, "Indian Polity")!!, "Indian Polity")
        waitFor(dashboard) { shadowOf(dashboard).peekNextStartedActivity() != null }
        val chapter = Robolectric.buildActivity(ChapterActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        waitFor(chapter) { shows(chapter, "Fundamental Rights") }
        tapOn(chapter.window.decorView, "Fundamental Rights")
        waitFor(chapter) { shadowOf(chapter).peekNextStartedActivity() != null }
        assertEquals(com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity::class.java.name, shadowOf(chapter).nextStartedActivity.component!!.className)
    }

    /** J053: a subscribed goal's Test series tab shows the goal's mock tests as cards, under their tab; a card opens its series. */
    @Test
    fun aSubscribedGoalsTestSeriesTabShowsItsMockTests() = StartChain.withBackend {
        val dashboard = openSubscribedGoal()
        tapOn(dashboard.window.decorView, "Test series")
        val tab = { (dashboard.currentFragment as GalraVelFragment).childFragmentManager.fragments.firstOrNull { it is app.garrirex.testseries.TestSeriesFragment }?.view }
        waitFor(dashboard) { tab()?.let { holds(it, "All attempted tests") } == true }
        // The mock tests close the list: it is scrolled to them.
        val list = tab()!!.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.galraVelPageRv)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        val pager = { list.findViewById<View>(com.dornerio.tbapp.R.id.viewpager) }
        waitFor(dashboard) { pager()?.let { row(it, "SSC CGL Mock Test Series") != null && row(it, "SSC CGL Sectional Tests") != null } == true }
        val strip = list.findViewById<TabLayout>(com.dornerio.tbapp.R.id.study_plan_tl)
        assertEquals("Test series", strip.getTabAt(0)!!.text)
        for (title in listOf("SSC CGL Mock Test Series", "SSC CGL Sectional Tests")) {
            val card = row(pager()!!, title)!!
            val top = IntArray(2).also { card.getLocationInWindow(it) }[1]
            assertTrue(title, card.height > 0 && top >= IntArray(2).also { strip.getLocationInWindow(it) }[1] + strip.height)
        }
        // A card opens its series' page.
        tapOn(row(pager()!!, "SSC CGL Sectional Tests")!!, "SSC CGL Sectional Tests")
        waitFor(dashboard) { shadowOf(dashboard).peekNextStartedActivity() != null }
        val next = shadowOf(dashboard).nextStartedActivity
        assertEquals("ts0000000000000000000003", next.getParcelableExtra<TestSeriesSectionsBundle>(TestSeriesSectionsFragment.bundleKeyName)!!.testSeriesId)
    }

    /** An offered coupon applied on a goal's plans reports the plan it picks once. */
    @Test
    fun aCouponAppliedOnAGoalsPlansReportsThePickedPlanOnce() = StartChain.withBackend {
        signIn()
        val plans = launch(AlnoLiaActivity::class.java) { openGoalPage("g01", ssc, "Goal landing", it) }
        val vm = ViewModelProvider(plans)[AlnoLiaViewModel::class.java]
        waitFor(plans) { composeTexts(plans).containsAll(listOf("12 Months", "6 Months", "Flat ₹500 off")) }
        tapCompose(plans, "Apply coupon")
        waitFor(plans) { vm.subscriptionsState.map { it.cost } == listOf(3499, 1999) }
        idle()
        val reported = org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseAnalytics").filter { it.msg.startsWith("logEvent subscription_selected ") }
        assertEquals(1, reported.size)
    }

    @Test
    fun aGoalsPlansPageListsItsPlans() = StartChain.withBackend {
        signIn()
        val plans = launch(AlnoLiaActivity::class.java) { openGoalPage("g01", ssc, "Goal landing", it) }
        val vm = ViewModelProvider(plans)[AlnoLiaViewModel::class.java]
        waitFor(plans) { vm.subscriptionsState.size == 2 }
        assertEquals(listOf("12 Months", "6 Months"), vm.subscriptionsState.map { it.title })
        assertTrue(vm.subscriptionsState.all { it.goalTitle == ssc })
        // J052: a wrong code is refused on the coupon sheet; the goal's offered coupon, applied from its card, lowers its plans.
        // The student taps the bar's "Apply coupon" once the plans show (the offered coupons' cards,
        // which arrive when they will, carry the same label above it); the sheet opens when its transaction runs.
        waitFor(plans) { composeTexts(plans).containsAll(listOf("12 Months", "6 Months")) }
        tapCompose(plans, "Apply coupon", last = true)
        val opened = { plans.supportFragmentManager.fragments.filterIsInstance<DynamicCouponSheet>() }
        waitFor(plans) { opened().isNotEmpty() }
        val sheet = opened().single().requireView()
        val code = sheet.findViewById<EditText>(com.dornerio.tbapp.R.id.coupon_code_et)
        code.setText("GOAL50")
        tap(sheet.findViewById(com.dornerio.tbapp.R.id.apply_tv))
        waitFor(plans) { sheet.findViewById<View>(com.dornerio.tbapp.R.id.error_tv).visibility == View.VISIBLE }
        opened().single().dialog!!.onBackPressed()
        waitFor(plans) { opened().isEmpty() && "Flat ₹500 off" in composeTexts(plans) }
        tapCompose(plans, "Apply coupon")
        waitFor(plans) { vm.subscriptionsState.map { it.cost } == listOf(3499, 1999) }
        // A tap on a plan's card picks that plan in place of the recommended one.
        assertEquals("gp01", vm.selectedSubscriptionId)
        tapCompose(plans, "6 Months")
        waitFor(plans) { vm.selectedSubscriptionId == "gp02" }
        // The chosen plan goes to payment on this screen: the server gets its order at the coupon's
        // price, and the app goes to its checkout, which leaves it unpaid.
        val before = server("api/v2/students/me/transactions")["count"].asInt
        tapCompose(plans, "Proceed to Payment")
        waitFor(plans) { server("api/v2/students/me/transactions")["count"].asInt > before }
        waitFor(plans) { ShadowToast.getTextOfLatestToast() == "Transaction could not be completed" }
        val chosen = vm.subscriptionsState.single { it.id == vm.selectedSubscriptionId }
        val txn = server("api/v2/students/me/transactions")["transactions"].asJsonArray.map { it.asJsonObject }.first { it["title"].asString == chosen.title }
        assertEquals(listOf(chosen.cost.toString(), "pending"), listOf("amount", "status").map { txn[it].asString })
    }

    private fun composeTexts(activity: Activity) = composeTexts(activity.window.decorView)

    /** Runs the click of the text [text] (its [last] one when it shows more than once), else of the Compose button or card nearest before it. */
    private fun tapCompose(activity: Activity, text: String, last: Boolean = false) {
        val all = composeNodes(activity.window.decorView)
        val shows = { n: androidx.compose.runtime.EmittedNode -> n.name == "Text" && n.values[0] == text }
        val at = if (last) all.indexOfLast(shows) else all.indexOfFirst(shows)
        assertTrue(all.filter { it.name == "Text" }.map { it.values[0] }.toString(), at >= 0)
        all.subList(0, at + 1).asReversed().firstNotNullOf { clickOf(it) }()
        idle()
    }

    @Test
    fun aPaymentOnTheLandingOpensThePostEnrolmentWelcome() = StartChain.withBackend {
        val dashboard = pickGoal()
        waitFor(dashboard) { dashboard.currentFragment is SyriLinFragment && shows(dashboard, "About") }
        dashboard.openPostGoalEnrollment()
        val next = shadowOf(dashboard).nextStartedActivity
        assertEquals(PostGoalEnrollmentActivity::class.java.name, next.component!!.className)
        val welcome = Robolectric.buildActivity(PostGoalEnrollmentActivity::class.java, next).setup().get()
        val vm = ViewModelProvider(welcome.supportFragmentManager.fragments.first())[CouponSharedViewModel::class.java]
        waitFor(welcome) { vm.goal != null && vm.subscriptions.isNotEmpty() }
        assertEquals(ssc, vm.goal!!.goalProperties!!.title)
    }

    @Test
    fun aLessonListsItsModulesWithTheStudentsProgress() = StartChain.withBackend {
        signIn()
        val lesson = launch(LessonsExploreActivity::class.java) {
            LessonsExploreActivity.start(it, "co0000000000000000000001", "le0000000000000000000001")
        }
        waitFor(lesson) { shows(lesson, "0/2 Modules completed") }
        assertTrue(texts(lesson).containsAll(listOf("Number System Basics - Part 1", "Number System Basics - Part 2")))
    }

    /** A lesson saved from its page while the server fails the save shows as not saved again. */
    @Test
    fun aLessonWhoseSaveTheServerFailsShowsUnsaved() = StartChain.withBackend {
        signIn()
        val lesson = launch(LessonsExploreActivity::class.java) {
            LessonsExploreActivity.start(it, "co0000000000000000000001", "le0000000000000000000001")
        }
        val save = { lesson.findViewById<View>(com.dornerio.tbapp.ui.R.id.save_lesson_iv) }
        waitFor(lesson) { save()?.isShown == true }
        assertFalse(save().isSelected)
        val failed = BackendServer.failOnce("api/v1/saved-entities/lessons")
        tap(save())
        waitFor(lesson) { failed.asBoolean }
        waitFor(lesson) { !save().isSelected }
    }

    @Test
    fun anExamsVideosPageListsTheExamsVideos() = StartChain.withBackend {
        signIn()
        val videos = launch(ElraTraListActivity::class.java) {
            ElraTraListActivity.start(it, ElraTraListActivity.createParams("ex0000000000000000000001"))
        }
        waitFor(videos) { shows(videos, "Latest videos") }
        assertTrue(texts(videos).toString(), shows(videos, "Number System Basics - Part 1"))
        // The latest videos sit side by side; one, scrolled to, opens its video.
        val latest = videos.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.video_section_rv)
        assertTrue(latest.childCount > 1)
        val first = "Number System Basics - Part 1"
        (0 until latest.adapter!!.itemCount).first { latest.scrollToPosition(it); idle(); row(latest, first) != null }
        tapOn(row(latest, first)!!, first)
        val next = shadowOf(videos).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, next.component!!.className)
        // J070: its page plays it; under the player, its title, then the next videos of its subject (the exam's and a free one).
        val page = Robolectric.buildActivity(VideoActivity::class.java, next).setup().get()
        val list = page.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.video_rv)
        val shown = { text: String -> row(list, text)?.isShown == true }
        waitFor(page) { page.currentPlayer()?.isPlaying == true && shown(first) && shown("Number System Basics - Part 2") }
        assertTrue(shown("Next videos") && list.top >= page.findViewById<View>(com.dornerio.tbapp.R.id.youtube_player).bottom)
        list.scrollBy(0, 200)
        waitFor(page) { shown("Number System: Divisibility Rules") }
        // A next video, tapped, plays in its place, and the first one is among its next videos.
        list.scrollBy(0, -200)
        idle()
        tapOn(row(list, "Number System Basics - Part 2")!!, "Number System Basics - Part 2")
        waitFor(page) {
            list.getChildAt(0)?.let { holds(it, "Number System Basics - Part 2") } == true && shown(first) &&
                runCatching { page.currentPlayer()?.isPlaying }.getOrNull() == true
        }
    }

    /** J070: back on a video's page after leaving it, a next video tapped there plays in its place. */
    @Test
    fun aNextVideoPlaysAfterTheStudentCameBackToTheVideoPage() = StartChain.withBackend {
        signIn()
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        VideoActivity.startWithExam(caller, "vi0000000000000000000001", "ex0000000000000000000001")
        val screen = Robolectric.buildActivity(VideoActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val page = screen.get()
        val list = page.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.video_rv)
        val next = "Number System Basics - Part 2"
        waitFor(page) { page.currentPlayer()?.isPlaying == true && row(list, next)?.isShown == true }
        // The student leaves the page for another app, and comes back to it.
        screen.pause().stop()
        screen.restart().start().resume()
        idle()
        tapOn(row(list, next)!!, next)
        waitFor(page) {
            list.getChildAt(0)?.let { holds(it, next) } == true &&
                runCatching { page.currentPlayer()?.isPlaying }.getOrNull() == true
        }
    }

    @Test
    fun aGoalsEducatorsPageListsItsEducators() = StartChain.withBackend {
        signIn()
        val page = launch(EducatorsActivity::class.java) { EducatorsActivity.start(it, "g01", goalTitle = ssc) }
        val vm = ViewModelProvider(page.supportFragmentManager.fragments.first { it is ZalteTiaFragment })[AllEducatorViewModel::class.java]
        waitFor(page) { vm.uiState.value !is GarlaNixState.Loading }
        val state = vm.uiState.value.toString()
        assertTrue(state, "Ravi Sharma" in state && "Meena Iyer" in state && "Arjun Mehta" !in state)
    }

    @Test
    fun aStandaloneStreamVideoGetsItsPlayerView() = StartChain.withBackend {
        signIn()
        val m3u8 = "https://cdn.example/v/master.m3u8"
        val player = launch(CommonVideoActivity::class.java) {
            CommonVideoActivity.start(it, VideoPlayerBundle(m3u8, "Livestream", m3u8, ""))
        }
        // The stream path fetches its token, then sets up the ExoPlayer's PlayerView in the fragment.
        waitFor(player) { player.findViewById<View>(com.dornerio.video_module.R.id.exoplayer) is PlayerView }
        // The stream's URL carries the server's signed token for the student.
        val fragment = player.supportFragmentManager.fragments.first { it is VideoPlayerFragment }
        val status = ViewModelProvider(fragment)[VideoPlayerViewModel::class.java].getStatusLiveData().value
        val url = ((status as RequestResult.Success<*>).data as VideoPlayerData).url!!
        assertTrue(url, url.startsWith("$m3u8?timestamp=") && "clientId=5f1a00000000000000000001" in url && "null" !in url)
        // An instructor's YouTube video plays in the YouTube player that its page holds.
        val youtube = launch(CommonVideoActivity::class.java) {
            CommonVideoActivity.start(it, VideoPlayerBundle("https://youtu.be/yt0001", "Youtube", "", "yt0001"))
        }
        waitFor(youtube) { youtube.fragmentManager.findFragmentById(com.dornerio.video_module.R.id.youtube_player) != null }
    }

    /** J071: a stream stopped when the student left its page plays again from the play button once back. */
    @Test
    fun aStandaloneStreamPlaysAgainAfterTheStudentCameBack() = StartChain.withBackend {
        signIn()
        val m3u8 = BackendServer.baseUrl() + "videos/vi0000000000000000000001/master.m3u8"
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CommonVideoActivity.start(caller, VideoPlayerBundle(m3u8, "Livestream", m3u8, ""))
        val screen = Robolectric.buildActivity(CommonVideoActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val page = screen.get()
        val view = { page.findViewById<View>(com.dornerio.video_module.R.id.exoplayer) as? PlayerView }
        waitFor(page) { view()?.player?.isPlaying == true }
        screen.pause().stop()
        screen.restart().start().resume()
        tap(view()!!.findViewById(com.google.android.exoplayer2.ui.R.id.exo_play))
        waitFor(page) { view()!!.player!!.isPlaying }
    }

    /** J062/J065: a lesson's video row opens its class video, again after the student came back; its next item stays in the lesson, and the ended video counts in the lesson's progress. */
    @Test
    fun aLessonsVideoRowOpensTheClassVideoScreen() = StartChain.withBackend {
        signIn()
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        LessonsExploreActivity.start(caller, "co0000000000000000000001", "le0000000000000000000001")
        val page = Robolectric.buildActivity(LessonsExploreActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val lesson = page.get()
        val title = "Number System Basics - Part 1"
        waitFor(lesson) { shows(lesson, title) }
        // A released lesson's videos offer to be watched.
        assertTrue(texts(lesson).toString(), shows(lesson, "Watch now") && !shows(lesson, "Coming soon"))
        val open = {
            // The row is tapped once the page, back on screen, has laid it out.
            val item = { row(lesson.window.decorView, title)?.findViewById<View>(com.dornerio.tbapp.base_course.R.id.module_layout) }
            waitFor(lesson) { item()?.let { it.isShown && it.width > 0 && !it.isLayoutRequested } == true }
            tap(item()!!)
            val next = shadowOf(lesson).nextStartedActivity
            assertEquals(CourseVideoActivity::class.java.name, next.component!!.className)
            assertEquals("vi0000000000000000000001", next.getStringExtra(CourseVideoActivity.MODULE_ID))
            page.pause().stop()
            Robolectric.buildActivity(CourseVideoActivity::class.java, next).setup()
        }
        val first = open()
        waitFor(first.get()) { ((first.get().supportFragmentManager.findFragmentByTag("CourseVideoFragment") as? CourseVideoFragment)?.playerControls?.getCurrentPosition() ?: 0L) > 0L }
        // The player stands at the height the screen sets for the 16:9 video: 9/16 of its width.
        val frame = first.get().findViewById<View>(com.dornerio.tbapp.R.id.player_view)
        assertEquals(frame.width * 9 / 16, frame.height)
        // J063: Back from the playing video leaves it; its player stops, so no tick reaches the gone screen.
        first.get().onBackPressed()
        first.pause().stop().destroy()
        repeat(3) { idle() }
        // Back on the lesson, the row opens the video again, and the video's next item is the lesson's next video.
        page.restart().start().resume()
        val video = open().get()
        val fragment = { video.supportFragmentManager.findFragmentByTag("CourseVideoFragment") as? CourseVideoFragment }
        waitFor(video) { (fragment()?.playerControls?.getCurrentPosition() ?: 0L) > 0L }
        // Played to its end, the video is recorded in the lesson's summary.
        fragment()!!.playerControls!!.seekTo(fragment()!!.playViewModel.getCourseModuleDetails()!!.entity.duration - 2000)
        waitFor(video) { "vi0000000000000000000001" in server("api/v1/lesson/le0000000000000000000001/summary/me").toString() }
        // At its end the countdown dialog offers the lesson's next item; not cancelled, it opens it.
        waitFor(video) { video.isFinishing }
        val next = shadowOf(video).nextStartedActivity
        assertEquals("vi0000000000000000000003" to "le0000000000000000000001",
            next.getStringExtra(CourseVideoActivity.MODULE_ID) to next.getStringExtra(CourseVideoActivity.LESSON_ID))
        // Back on the lesson, the ended video counts in its progress.
        page.restart().start().resume()
        waitFor(lesson) { shows(lesson, "1/2 Modules completed") }
        // Leaving the lesson with an item left, the student is shown what is left, and leaves it for later.
        lesson.onBackPressedDispatcher.onBackPressed()
        val left = { lesson.supportFragmentManager.findFragmentByTag("entities_skipped_dialog") as? androidx.fragment.app.DialogFragment }
        waitFor(lesson) { left()?.view?.let { holds(it, "Number System Basics - Part 2") } == true }
        tapOn(left()!!.requireView(), "Will complete later")
        assertTrue(lesson.isFinishing)
    }

    /** J066: the vault's Saved notes list each note's video and class, the latest first; a tap opens that video in its lesson. */
    @Test
    fun theVaultsSavedNotesListTheVideosTheStudentTookNotesOn() = StartChain.withBackend {
        signIn()
        val vault = launch(com.dornerio.tbapp.android.navdrawer.vault.VaultActivity::class.java) {
            it.startActivity(Intent(it, com.dornerio.tbapp.android.navdrawer.vault.VaultActivity::class.java)) }
        waitFor(vault) { shows(vault, "Saved notes") }
        tapOn(vault.window.decorView, "Saved notes")
        val saved = Robolectric.buildActivity(SavedNotesActivity::class.java,
            generateSequence { shadowOf(vault).nextStartedActivity }.first { it.component?.className == SavedNotesActivity::class.java.name }).setup().get()
        val list = saved.findViewById<RecyclerView>(com.dornerio.tbapp.saved_module.R.id.fragment_saved_notes_rv)
        val vm = ViewModelProvider(saved.supportFragmentManager.fragments.first())[SavedNotesViewModel::class.java]
        waitFor(saved) { list.childCount == 2 || vm.results.value is RequestResult.Error }
        assertEquals(vm.results.value.toString(), 2, list.childCount)
        // The latest note first, each row with its video's name and its class.
        assertTrue(holds(list.getChildAt(0), "Number System Basics - Part 2") && holds(list.getChildAt(1), "Number System Basics - Part 1"))
        assertTrue((0..1).all { holds(list.getChildAt(it), "SSC CGL Complete Course") })
        // A tap opens the video it was taken on, in its lesson.
        tap(list.getChildAt(0))
        waitFor(saved) { shadowOf(saved).peekNextStartedActivity() != null }
        val next = shadowOf(saved).nextStartedActivity
        assertEquals(CourseVideoActivity::class.java.name, next.component!!.className)
        assertEquals("vi0000000000000000000003", next.getStringExtra(CourseVideoActivity.MODULE_ID))
        assertEquals("le0000000000000000000001", next.getStringExtra(CourseVideoActivity.LESSON_ID))
        val video = Robolectric.buildActivity(CourseVideoActivity::class.java, next).setup().get()
        waitFor(video) { video.supportFragmentManager.findFragmentByTag("CourseVideoFragment")?.view != null }
    }

    @Test
    fun aGoalsCoursesPageHandsItsCoursesToTheScreen() = StartChain.withBackend {
        signIn()
        val page = launch(AllCoursesActivity::class.java) { AllCoursesActivity.start(it, "g01", ssc, "", "", "") }
        val vm = ViewModelProvider(page.supportFragmentManager.fragments.first { it is GoalCoachingFragment })[GoalAllCoursesViewModel::class.java]
        waitFor(page) { vm.coursesFlow.value !is CoursesUiState.Loading }
        val state = vm.coursesFlow.value.toString()
        // The goal's courses under its two tags, each with its educator.
        assertTrue(state, vm.coursesFlow.value is CoursesUiState.Data && "SSC CGL Foundation Batch" in state &&
            "Current Affairs Weekly (Free)" in state && "Meena Iyer" in state && "IBPS PO Prelims Crash Course" !in state)
    }

    @Test
    fun aGoalsLiveClassesPageHandsItsClassesToTheScreen() = StartChain.withBackend {
        signIn()
        val page = launch(GoalAllCaltaZaActivity::class.java) { GoalAllCaltaZaActivity.start(it, "g01", ssc, "", "", "") }
        val vm = ViewModelProvider(page.supportFragmentManager.fragments.first { it is ZalteTiaLiveFragment })[GoalAllCaltaZaListViewModel::class.java]
        waitFor(page) { vm.uiState.value !is AllCaltaZaState.LoadingState }
        val state = vm.uiState.value.toString()
        // The goal's live series under its two tags.
        assertTrue(state, vm.uiState.value is AllCaltaZaState.Data && "Reasoning Masterclass" in state && "Quant Masterclass" in state)
        // A tap on a series' card opens its sheet.
        val card = { composeNodes(page.window.decorView).firstOrNull { it.name == "Surface" && clickOf(it) != null } }
        waitFor(page) { card() != null }
        clickOf(card()!!)!!()
        waitFor(page) { page.supportFragmentManager.findFragmentByTag("TestDialogFragment") is app.coaching.ZalteTiaDialogFragment }
    }

    /** A live series' sheet open when the phone is turned closes, and its card opens it again. */
    @Test
    fun aLiveSeriesSheetTurnedWithThePhoneClosesAndOpensAgain() = StartChain.withBackend {
        signIn()
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        GoalAllCaltaZaActivity.start(caller, "g01", ssc, "", "", "")
        val screen = Robolectric.buildActivity(GoalAllCaltaZaActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val card = { composeNodes(screen.get().window.decorView).firstOrNull { it.name == "Surface" && clickOf(it) != null } }
        waitFor(screen.get()) { card() != null }
        clickOf(card()!!)!!()
        waitFor(screen.get()) { screen.get().supportFragmentManager.findFragmentByTag("TestDialogFragment") is app.coaching.ZalteTiaDialogFragment }
        screen.recreate()
        val page = screen.get()
        waitFor(page) { card() != null }
        assertEquals(null, page.supportFragmentManager.findFragmentByTag("TestDialogFragment"))
        clickOf(card()!!)!!()
        waitFor(page) { page.supportFragmentManager.findFragmentByTag("TestDialogFragment") is app.coaching.ZalteTiaDialogFragment }
    }

    @Test
    fun aGoalsNotesPageHandsItsSubjectsToTheScreen() = StartChain.withBackend {
        signIn()
        val page = launch(GoalZennoLioActivity::class.java) { GoalZennoLioActivity.start(it, "g01", ssc, "", "", "", "") }
        val vm = ViewModelProvider(page.supportFragmentManager.fragments.first { it is ZalteTiaNotesFragment })[GoalZennoLioViewModel::class.java]
        waitFor(page) { vm.state.value !is GoalZennoLioUiState.Loading }
        val items = (vm.state.value as GoalZennoLioUiState.Data).goalZennoLioPageModel.items
        val notes = (items.first() as GoalPageItem).notesBySubject
        assertTrue(notes.toString(), notes.isNotEmpty() && notes.values.all { it.isNotEmpty() })
    }

    @Test
    fun aGoalsTestSeriesPageHandsItsSeriesToTheScreen() = StartChain.withBackend {
        signIn()
        val page = launch(SelbeBexListActivity::class.java) { SelbeBexListActivity.start(it, "g01", ssc, "", "") }
        val vm = ViewModelProvider(page.supportFragmentManager.fragments.first { it is GoalDetailsFragment })[SelbeBexListViewModel::class.java]
        waitFor(page) { vm.state.value !is SelbeBexPageState.LoadingState }
        val state = vm.state.value.toString()
        // The goal's own series only, not another goal's.
        assertTrue(state, vm.state.value is SelbeBexPageState.Success && "SSC" in state && "IBPS PO Free Practice Series" !in state)
        // A tap on a series' card opens its sections sheet.
        val series = (vm.state.value as SelbeBexPageState.Success).data.items.first().testSeriesName
        waitFor(page) { series in composeTexts(page) }
        tapCompose(page, series)
        waitFor(page) { page.supportFragmentManager.findFragmentByTag("TestDialogFragment") is zaltetia.goals.ui.SectionsBottomSheet }
    }

    @Test
    fun aGoalCoursesPageHandsTheCourseAndItsFreeDemoToTheScreen() = StartChain.withBackend {
        signIn()
        val page = launch(DalteViaActivity::class.java) { DalteViaActivity.start(it, "cl0000000000000000000001", "g01", "Goal landing") }
        val vm = ViewModelProvider(page.supportFragmentManager.fragments.first { it is DalteViaFragment })[DalteViaViewModel::class.java]
        waitFor(page) { vm.uiState.value.let { it.details != null || it.errorMessage != null } }
        val details = vm.uiState.value.details
        assertTrue(vm.uiState.value.toString(), details != null && "SSC CGL Foundation Batch" in details.courseOverview.toString())
        // The course's free demo lesson plays its video module.
        val demo = details!!.freeDemoLessons.single()
        assertEquals("Number System Basics" to "vi0000000000000000000001", demo.lessonTitle to demo.id)
        // A free course of the goal is open to the student: its page offers to add it, and the tap enrols.
        val free = launch(DalteViaActivity::class.java) { DalteViaActivity.start(it, "cl0000000000000000000003", "g01", "Goal landing") }
        val freeVm = ViewModelProvider(free.supportFragmentManager.fragments.first { it is DalteViaFragment })[DalteViaViewModel::class.java]
        waitFor(free) { freeVm.uiState.value.details?.showAddCourse == true }
        idle()
        tapCompose(free, "Add Course")
        waitFor(free) { !server("api/v2/courses/cl0000000000000000000003/access")["hasUnEnrolled"].asBoolean }
    }

    /** A goal course page whose course the server does not hold says why, not just its app bar. */
    @Test
    fun aGoalCoursesPageThatFailsToLoadShowsTheError() = StartChain.withBackend {
        signIn()
        val page = launch(DalteViaActivity::class.java) { DalteViaActivity.start(it, "cl0000000000000000000099", "g01", "Goal landing") }
        val vm = ViewModelProvider(page.supportFragmentManager.fragments.first { it is DalteViaFragment })[DalteViaViewModel::class.java]
        waitFor(page) { vm.uiState.value.errorMessage != null }
        waitFor(page) { vm.uiState.value.errorMessage in composeTexts(page) }
    }

    @Test
    fun aLiveClassShowsItsLeaderboardWhenThePollAsksForIt() = StartChain.withBackend {
        val (video, fragment) = openLiveClass()
        // A class that is live now gets its poll questions and its leaderboard.
        val board = { fragment.childFragmentManager.findFragmentByTag("ClassLeaderBoardFragment") as ClassLeaderboardFragment? }
        waitFor(video) { board()?.view != null && fragment.childFragmentManager.findFragmentByTag("LivePollingQuestionsFragment")?.view != null }
        // The teacher closes the poll: the class's realtime node asks for the leaderboard.
        FirebaseDatabase.getInstance().reference.child("livepolling-$liveClass").child("lb").setValue(mapOf("show" to true, "wt" to 0))
        waitFor(video) { board()!!.topThreeRankers?.size == 3 }
        // Most correct answers first, then the faster: the student is second.
        assertEquals(listOf("Ravi Kumar", "Asha Verma", "Meera Iyer"), board()!!.topThreeRankers!!.map { it.name })
        // J063, J065: the leaderboard stands right under the player, in the window; its close closes it.
        val holder = fragment.view!!.findViewById<View>(com.dornerio.tbapp.resource_module.R.id.leaderBoardFragmentHolder)
        val player = fragment.view!!.findViewById<View>(com.dornerio.tbapp.R.id.player_view)
        val top = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        assertTrue(holder.isShown && holder.height > 0)
        assertEquals(top(player) + player.height, top(holder))
        tap(board()!!.binding.btnCloseLeaderBoard)
        waitFor(video) { !holder.isShown }
    }

    @Test
    fun aLivePollQuestionIsAnsweredAndCountsOnTheLeaderboard() = StartChain.withBackend {
        val (video, fragment) = openLiveClass()
        val poll = { fragment.childFragmentManager.findFragmentByTag("LivePollingQuestionsFragment") as PrinoVexQuestionFragment? }
        waitFor(video) { poll()?.view != null }
        // The teacher publishes a question in the class's realtime node.
        FirebaseDatabase.getInstance().reference.child("livepolling-$liveClass").child("ques").push()
            .setValue(mapOf("qid" to "pq01", "pt" to System.currentTimeMillis() / 1000, "st" to 0, "d" to 30, "wt" to 0))
        val options = { poll()!!.view!!.findViewById<RecyclerView>(com.jaltetia.liveclasspolling.R.id.multiple_Options_Type_Qstns_Rv) }
        waitFor(video) { (options()?.adapter?.itemCount ?: 0) == 2 }
        // The student taps 23 (an option's tap goes out on the event bus) and submits: the server keeps the answer as right.
        // The poll stands under the player, in the screen's scrolling column: the student scrolls to what she taps.
        val column = video.findViewById<View>(com.dornerio.tbapp.R.id.root_questionLayout).parent.parent as View
        val bringUp = { v: View -> column.scrollBy(0, IntArray(2).also { v.getLocationInWindow(it) }[1] - IntArray(2).also { column.getLocationInWindow(it) }[1]); idle() }
        bringUp(options()!!)
        tapOn(options()!!, "23")
        val submit = poll()!!.view!!.findViewById<View>(com.jaltetia.liveclasspolling.R.id.mcq_submit_btn)
        bringUp(submit)
        tap(submit)
        val mine = { server("api/v2/entity/$liveClass/leaderboard").getAsJsonArray("userInfo")[0].asJsonObject }
        waitFor(video) { mine()["cc"].asInt == 2 }
        // Two right answers now: the student's line on the class leaderboard counts both.
        assertEquals(2, mine()["rank"].asInt)
        // A yes/no question: the student picks the card that reads Yes, which the server keeps as her answer.
        FirebaseDatabase.getInstance().reference.child("livepolling-$liveClass").child("ques").push()
            .setValue(mapOf("qid" to "pq02", "pt" to System.currentTimeMillis() / 1000, "st" to 0, "d" to 30, "wt" to 0))
        val yes = { poll()!!.view!!.findViewById<View>(com.jaltetia.liveclasspolling.R.id.yes_answer_card) }
        waitFor(video) { yes().isShown && holds(yes(), "Yes") }
        bringUp(yes())
        tap(yes())
        waitFor(video) { mine()["cc"].asInt == 3 }
    }

    /** A goal's free lesson page keeps screenshots out, as the class video screen does. */
    @Test
    fun aGoalsFreeLessonPageBlocksScreenshots() = StartChain.withBackend {
        signIn()
        val page = launch(SuperPromotedVideoLessonActivity::class.java) {
            SuperPromotedVideoLessonActivity.start(it, "g01", "cl0000000000000000000001", "vi0000000000000000000001", null, "course")
        }
        waitFor(page) { page.supportFragmentManager.fragments.any { it is AlnoLiaFragment && it.view != null } }
        assertTrue(page.window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_SECURE != 0)
    }

    @Test
    fun aGoalsFreeLessonHandsItsVideoToTheScreen() = StartChain.withBackend {
        signIn()
        val page = launch(SuperPromotedVideoLessonActivity::class.java) {
            SuperPromotedVideoLessonActivity.start(it, "g01", "cl0000000000000000000001", "vi0000000000000000000001", null, "course")
        }
        val vm = ViewModelProvider(page.supportFragmentManager.fragments.first { it is AlnoLiaFragment })[DalteViaVideoViewModel::class.java]
        val title = "Number System Basics - Part 1"
        waitFor(page) { vm.courseDetailsFlow.value.let { it.error != null || title in it.toString() } }
        val state = vm.courseDetailsFlow.value.toString()
        assertTrue(state, title in state)
        // The page's player asks the server for the lesson's video and gets it.
        val player = { page.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .firstOrNull { it is app.videoplayer.SimpleExoPlayerFragment } }
        waitFor(page) { player()?.view != null }
        val result = ViewModelProvider(player()!!)[VideoPlayerViewModel::class.java].getCourseModuleResult()
        waitFor(page) { result.value is RequestResult.Success<*> || result.value is RequestResult.Error<*> }
        assertTrue(result.value.toString(), result.value is RequestResult.Success<*>)
    }

    /** J044: a goal's call-back request that the server fails leaves its sheet open and says it failed, not that the call back is requested. */
    @Test
    fun aGoalCallBackRequestThatFailsSaysSo() = StartChain.withBackend {
        val dashboard = pickGoal()
        waitFor(dashboard) { dashboard.currentFragment is SyriLinFragment && shows(dashboard, "About") }
        tapOn(dashboard.window.decorView, "Have any doubts? Request a call back")
        val callBack = dashboard.currentFragment!!.childFragmentManager.findFragmentByTag("RequestCallbackFragment") as app.zaltetia.ui.RequestCallbackDialog
        waitFor(dashboard) { callBack.dialog?.isShowing == true }
        val failed = BackendServer.failOnce("api/v1/leads")
        callBack.binding.mobileNumberInput.setText("9123456780")
        tap(callBack.binding.requestACallButton)
        waitFor(dashboard) { failed.asBoolean && ShadowToast.getTextOfLatestToast() == "Request failed, please try again" }
        assertTrue(callBack.dialog!!.isShowing)
        assertEquals(null, dashboard.currentFragment!!.childFragmentManager.findFragmentByTag("RequestACallSuccessFragment"))
    }

    /** A goal's landing page shows each of its educators with the short bio under the name. */
    @Test
    fun aGoalsLandingShowsItsEducatorsBios() = StartChain.withBackend {
        val dashboard = pickGoal()
        waitFor(dashboard) { dashboard.currentFragment is SyriLinFragment && shows(dashboard, "About") }
        val educators = scrollToRow<app.syrilin.FacultyViewHolder>((dashboard.currentFragment as SyriLinFragment).binding.recyclerView)
        waitFor(dashboard) { "Ravi Sharma" in composeTexts(educators.itemView) }
        assertTrue(composeTexts(educators.itemView).toString(), composeTexts(educators.itemView).containsAll(
            listOf("Quant and reasoning, 12 years of SSC coaching", "English and general awareness, 8 years")))
    }

    /** Signs in, opens the goals tab and picks the SSC goal. */
    private fun pickGoal(): DashboardActivity {
        val dashboard = openDashboard()
        idle()
        dashboard.setCurrentTab(9)
        waitFor(dashboard) { shows(dashboard, ssc) }
        tapOn(dashboard.window.decorView, ssc)
        return dashboard
    }

    /** J067: the report sheet of the class video offers its options; the chosen one is sent and the report confirmed. */
    @Test
    fun theReportSheetSendsTheChosenOption() = StartChain.withBackend {
        val (video, sheet) = openReportSheet()
        val list = sheet.requireView().findViewById<RecyclerView>(com.dornerio.tbapp.R.id.rvOptions)
        waitFor(video) { list.childCount > 0 }
        // A class that is not live is offered all but the three live-class options.
        val offered = (list.adapter as reportvideo.ReportOptionAdapter).currentList.map { it.option }
        assertEquals(listOf("Video is not playing", "Poor video quality", "Audio is not clear", "Wrong or incomplete content", "Other"), offered)
        // The student changes their mind: the second option tapped is the one sent.
        tap(row(list, "Video is not playing")!!.findViewById(com.dornerio.tbapp.R.id.option_button))
        tap(row(list, "Poor video quality")!!.findViewById(com.dornerio.tbapp.R.id.option_button))
        // The screen's handlers of the sent report (its report button's freeze) run without failing.
        val failures = ArrayList<Throwable>()
        val catcher = object { fun onEvent(e: de.greenrobot.event.SubscriberExceptionEvent) { failures += e.throwable } }
        de.greenrobot.event.EventBus.getDefault().register(catcher)
        tapOn(sheet.requireView(), "Submit")
        waitFor(video) { video.supportFragmentManager.findFragmentByTag("ReportSubmittedDialogFragment") != null }
        idle()
        de.greenrobot.event.EventBus.getDefault().unregister(catcher)
        assertEquals(listOf("Poor video quality"), sheet.checkedList)
        assertEquals(listOf<Throwable>(), failures)
    }

    /** J067: a submit with no option chosen is refused with a hint, and nothing is sent. */
    @Test
    fun theReportSheetRefusesASubmitWithoutAnOption() = StartChain.withBackend {
        val (video, sheet) = openReportSheet()
        tapOn(sheet.requireView(), "Submit")
        assertEquals("At least one is required", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(video.supportFragmentManager.findFragmentByTag("ReportSubmittedDialogFragment") == null && sheet.isAdded)
    }

    /** J067: a sent report holds the video's Report a while: a second report at once is refused with a hint. */
    @Test
    fun aSecondReportAtOnceIsRefused() = StartChain.withBackend {
        val (video, sheet) = openReportSheet()
        val list = sheet.requireView().findViewById<RecyclerView>(com.dornerio.tbapp.R.id.rvOptions)
        waitFor(video) { list.childCount > 0 }
        tap(row(list, "Poor video quality")!!.findViewById(com.dornerio.tbapp.R.id.option_button))
        tapOn(sheet.requireView(), "Submit")
        waitFor(video) { video.supportFragmentManager.findFragmentByTag("ReportSubmittedDialogFragment") != null }
        idle()
        val fragment = video.supportFragmentManager.findFragmentByTag("CourseVideoFragment") as CourseVideoFragment
        tapOn(fragment.requireView().findViewById(com.dornerio.tbapp.resource_module.R.id.reportSectionLl), "Report")
        assertEquals("Please wait before reporting another issue", ShadowToast.getTextOfLatestToast())
    }

    /** J067: the student leaving the app as the report is confirmed finds the confirmation closed on their return. */
    @Test
    fun aConfirmationLeftInTheBackgroundClosesOnReturn() = StartChain.withBackend {
        val (video, sheet) = openReportSheet()
        val list = sheet.requireView().findViewById<RecyclerView>(com.dornerio.tbapp.R.id.rvOptions)
        waitFor(video) { list.childCount > 0 }
        tap(row(list, "Poor video quality")!!.findViewById(com.dornerio.tbapp.R.id.option_button))
        tapOn(sheet.requireView(), "Submit")
        waitFor(video) { video.supportFragmentManager.findFragmentByTag("ReportSubmittedDialogFragment") != null }
        // The app goes to the background before the confirmation closes by itself, and stays there a while.
        val bool = org.robolectric.util.ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, false)
        val reason = org.robolectric.util.ReflectionHelpers.ClassParameter.from(String::class.java, "test")
        org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, video, "performPause")
        org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, video, "performStop", bool, reason)
        idle()
        idle()
        // Back in the app, the student sees it close.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, video, "performResume", bool, reason)
        waitFor(video) { video.supportFragmentManager.findFragmentByTag("ReportSubmittedDialogFragment") == null }
    }

    /** Opens a lesson's first class video, scrolls its column down to the video's actions and taps Report. */
    private fun openReportSheet(): Pair<CourseVideoActivity, reportvideo.ReportVideoDialogFragment> {
        val (video, fragment) = openClassVideo("Number System Basics - Part 1")
        val report = { fragment.view?.findViewById<View>(com.dornerio.tbapp.resource_module.R.id.reportSectionLl) }
        waitFor(video) { report()?.isShown == true && fragment.playViewModel.getCourseModuleDetails() != null }
        val column = generateSequence(report()!!.parent as View) { it.parent as? View }.first { it is android.widget.ScrollView }
        column.scrollBy(0, IntArray(2).also { report()!!.getLocationInWindow(it) }[1] - IntArray(2).also { column.getLocationInWindow(it) }[1])
        idle()
        tapOn(report()!!, "Report")
        waitFor(video) { (fragment.parentFragmentManager.findFragmentByTag("ReportVideoDialogFragment") as? reportvideo.ReportVideoDialogFragment)?.view != null }
        return video to fragment.parentFragmentManager.findFragmentByTag("ReportVideoDialogFragment") as reportvideo.ReportVideoDialogFragment
    }

    private val liveClass = "vi0000000000000000000002"

    /** J066: on a video without notes, "add a note" starts the student's first note, and leaving the video posts it to the server. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h3000dp")
    fun aVideoWithoutNotesTakesANewNote() = StartChain.withBackend {
        val (video, fragment) = openLiveClass()
        val tabs = video.findViewById<TabLayout>(com.dornerio.tbapp.R.id.chat_notes_tab)
        val notes = { fragment.childFragmentManager.fragments.firstOrNull { it is notes.NotesFragment }?.view }
        waitFor(video) { notes()?.findViewById<View>(com.dornerio.tbapp.R.id.add_note_tv)?.isShown == true }
        // The student opens the notes tab (the page after the chat's, marked by its icon).
        tap(tabs.getTabAt(1)!!.view)
        tap(notes()!!.findViewById(com.dornerio.tbapp.R.id.add_note_tv))
        // The new note's row is listed, ready for the student's text.
        val list = notes()!!.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.notes_rv)
        assertTrue(list.isShown && list.adapter?.itemCount == 1 && list.childCount == 1)
        // The student writes it and leaves the video: the app's worker posts the module's notes.
        val note = list.getChildAt(0).findViewById<EditText>(com.dornerio.tbapp.R.id.note_et)
        note.requestFocus()
        note.setText("Speed = distance / time")
        note.clearFocus()
        idle()
        // This JVM's one WorkManager (kept from the first test's app) runs work at once in the app's
        // own process, which it looks up once: Robolectric leaves the process name unset. Work that
        // earlier tests queued (the start's delayed notes worker, under the same name) is let go.
        val work = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
        work.applicationContext.applicationInfo.processName = work.applicationContext.packageName
        work.schedulers.filterIsInstance<GreedyScheduler>().forEach {
            GreedyScheduler::class.java.getDeclaredField("mInDefaultProcess").apply { isAccessible = true }.set(it, null)
        }
        work.cancelAllWork().result.get()
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(video)
        val kept = { server("api/v1/students/me/entity/$liveClass/moduleNotes")["moduleNotes"].asJsonObject["note"].asJsonArray }
        waitFor(video) { kept().size() == 1 }
        assertEquals("Speed = distance / time", kept()[0].asJsonObject["value"].asString)
    }

    /** A video's first note deleted while a second note follows it leaves the second note listed. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h3000dp")
    fun aDeletedFirstNoteLeavesTheNextNoteListed() = StartChain.withBackend {
        val (video, fragment) = openLiveClass()
        val notes = { fragment.childFragmentManager.fragments.firstOrNull { it is notes.NotesFragment }?.view }
        waitFor(video) { notes()?.findViewById<View>(com.dornerio.tbapp.R.id.add_note_tv)?.isShown == true }
        tap(video.findViewById<TabLayout>(com.dornerio.tbapp.R.id.chat_notes_tab).getTabAt(1)!!.view)
        tap(notes()!!.findViewById(com.dornerio.tbapp.R.id.add_note_tv))
        val list = notes()!!.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.notes_rv)
        val field = { i: Int -> list.getChildAt(i).findViewById<EditText>(com.dornerio.tbapp.R.id.note_et) }
        // The student writes a note and goes on to the next one with the keyboard's Next key.
        field(0).requestFocus()
        field(0).setText("Speed = distance / time")
        field(0).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_NEXT)
        waitFor(video) { list.childCount > 1 }
        field(1).requestFocus()
        field(1).setText("Time = distance / speed")
        field(1).clearFocus()
        idle()
        tap(list.getChildAt(0).findViewById(com.dornerio.tbapp.R.id.note_delete_iv))
        // The list's diff is worked out off the main thread, so the rows change a little later.
        waitFor(video) { list.isShown && row(list, "Time = distance / speed") != null && row(list, "Speed = distance / time") == null }
    }

    /** Signs in and opens the class that is live now on the video screen. */
    private fun openLiveClass(): Pair<CourseVideoActivity, CourseVideoFragment> {
        signIn()
        val video = launch(CourseVideoActivity::class.java) {
            CourseVideoActivity.start(it, "cl0000000000000000000001", liveClass, true, "lesson", "Maths", null, null, null)
        }
        waitFor(video) { video.supportFragmentManager.findFragmentByTag("CourseVideoFragment") is CourseVideoFragment }
        return video to video.supportFragmentManager.findFragmentByTag("CourseVideoFragment") as CourseVideoFragment
    }
}
