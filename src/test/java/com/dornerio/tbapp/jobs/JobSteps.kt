package com.dornerio.tbapp.jobs

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.coursevideo.CourseVideoFragment
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.dornerio.tbapp.android.DashboardActivity
import com.dornerio.tbapp.models.misc.Student
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.start.StartChain
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import androidx.work.Configuration
import androidx.work.WorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.time.Duration

/* The steps the job tests share: a user's sign-in, the app's screens and the server's data. */

/** A job test's frame: the app's WorkManager before each test, the student signed out after it. */
abstract class JobsTest {
    /**
     * A phone's clock has run since it started; the test's starts at 0.1 s, and the app's tap
     * listeners (utils.onClick, UiHelper's throttled ones) drop a tap within 0.6 s of the clock's 0.
     */
    @Before
    fun startTheClock() {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
    }

    /** AppHolder keeps the first Application it is asked for; each test starts an app of its own, as a phone starts one process. */
    @Before
    fun forgetTheLastApp() {
        unnamed.AppHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * The event bus is the process's, and the screens of earlier tests stay registered on it (no test destroys its
     * screens): an event posted here (a goal picked) would reach them too, and they would load from their stopped
     * servers and toast "No internet connection" here. Each test starts with a bus of its own.
     */
    @Before
    fun forgetTheLastBus() {
        de.greenrobot.event.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    @Before
    fun setUpWorkManager() {
        try {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build())
        } catch (alreadySet: IllegalStateException) {
        }
    }

    /**
     * The app's answers still on their way when a test ends reach the main thread after it; run
     * then, in the next test's start, they lay out the last screen before its app exists.
     */
    @After
    fun letTheAnswersArrive() {
        repeat(20) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @After
    fun signOut() {
        MySharedPreferences.setRelogin(true)
    }
}

/** The `data` of the backend stand-in's answer to a GET of [path]. */
fun server(path: String): JsonObject =
    JsonParser.parseString(URL(BackendServer.baseUrl() + path).readText()).asJsonObject["data"].asJsonObject

/** Saves the server's student as the sign-in does, past onboarding. */
fun signIn() {
    MySharedPreferences.saveStudent(Gson().fromJson(server("api/v2/students/me"), Student::class.java))
    MySharedPreferences.setRelogin(false)
    MySharedPreferences.markOnboardingCompleted()
}

/** Signs in and walks the start from the router to the dashboard. */
fun openDashboard(): DashboardActivity {
    signIn()
    val screens = StartChain.walk("com.dornerio.tbapp.android.router.RouterActivity")
    assertEquals(DashboardActivity::class.java.name, screens.last().activity)
    return StartChain.lastActivity as DashboardActivity
}

/** Opens [cls] from the intent that [start] (the app's own launcher) sends from a screen. */
fun <T : Activity> launch(cls: Class<T>, start: (Context) -> Unit): T {
    val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    start(caller)
    return Robolectric.buildActivity(cls, shadowOf(caller).nextStartedActivity).setup().get()
}

fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

fun texts(activity: Activity) = StartChain.describe(activity).texts

fun shows(activity: Activity, text: String) = texts(activity).any { text in it }

/** Runs the main looper while the app's requests go to the server, until [done] or 30 s (a loaded machine is slow). */
fun waitFor(activity: Activity? = null, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
    assertTrue("timed out" + (activity?.let { ": " + StartChain.describe(it) } ?: ""), done())
}

/** The list row (a child of a RecyclerView) that shows [text]. */
fun row(v: View, text: String): View? {
    if (v is RecyclerView) for (i in 0 until v.childCount) {
        val child = v.getChildAt(i)
        if (holds(child, text)) return child
    }
    if (v is ViewGroup) for (i in 0 until v.childCount) row(v.getChildAt(i), text)?.let { return it }
    return null
}

fun holds(v: View, text: String): Boolean =
    v is TextView && v.text?.toString() == text || v is ViewGroup && (0 until v.childCount).any { holds(v.getChildAt(it), text) }

/** The app's windows (its screens, dialogs and popups), as the window manager holds them. */
fun windows(): List<View> = org.robolectric.util.ReflectionHelpers.getField(
    org.robolectric.util.ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews")

/** The Compose nodes (texts, buttons, surfaces, ...) that the Compose views under [v] emitted. */
fun composeNodes(v: View): List<androidx.compose.runtime.EmittedNode> = when (v) {
    is androidx.compose.ui.platform.AbstractComposeView -> v.composition?.nodes.orEmpty()
    is ViewGroup -> (0 until v.childCount).flatMap { composeNodes(v.getChildAt(it)) }
    else -> emptyList()
}

fun composeTexts(v: View) = composeNodes(v).filter { it.name == "Text" }.map { it.values[0] }

/** The click a Compose node runs when tapped: a button's own, or the clickable of its modifier (a text's, a surface's or card's). */
@Suppress("UNCHECKED_CAST")
fun clickOf(n: androidx.compose.runtime.EmittedNode) = (if (n.name == "Button") n.values[0] else
    (n.values.firstOrNull { it is androidx.compose.ui.Modifier } as androidx.compose.ui.Modifier?)?.foldIn<Any?>(null) { f, e ->
        f ?: (e as? androidx.compose.ui.ModifierValue)?.takeIf { it.name == "clickable" }?.values?.get(3)
    }) as (() -> Unit)?

/** A finger's tap on the shown text [text] under [v] (see [tap]). */
fun tapOn(v: View, text: String) {
    fun find(w: View): TextView? = if (w is TextView && w.text?.toString() == text && w.isShown) w
        else if (w is ViewGroup) (0 until w.childCount).asSequence().mapNotNull { find(w.getChildAt(it)) }.firstOrNull() else null
    tap(find(v) ?: throw AssertionError("\"$text\" is not shown"))
}

/**
 * A finger's tap on [target]: a touch at its middle, sent through its window, reaches the view
 * there that takes taps (as on a phone, a view of no size takes none). A view whose middle its
 * list or column does not show is first scrolled into it, as a user would.
 */
fun tap(target: View) {
    val seen = android.graphics.Rect()
    val middle = IntArray(2).also { target.getLocationInWindow(it) }.let { android.graphics.Point(it[0] + target.width / 2, it[1] + target.height / 2) }
    if (target.width > 0 && target.height > 0 && (!target.getGlobalVisibleRect(seen) || !seen.contains(middle.x, middle.y))) {
        target.requestRectangleOnScreen(android.graphics.Rect(0, 0, target.width, target.height), true)
    }
    val at = IntArray(2).also { target.getLocationInWindow(it) }
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        target.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + target.width / 2f, at[1] + target.height / 2f, 0))
    }
    idle()
}

/** Signs in and opens the class video of the given title from its lesson's page. */
fun openClassVideo(title: String): Pair<CourseVideoActivity, CourseVideoFragment> {
    signIn()
    val lesson = launch(LessonsExploreActivity::class.java) {
        LessonsExploreActivity.start(it, "co0000000000000000000001", "le0000000000000000000001")
    }
    waitFor(lesson) { shows(lesson, title) }
    tapOn(row(lesson.window.decorView, title)!!, title)
    val video = Robolectric.buildActivity(CourseVideoActivity::class.java, shadowOf(lesson).nextStartedActivity).setup().get()
    waitFor(video) { video.supportFragmentManager.findFragmentByTag("CourseVideoFragment") is CourseVideoFragment }
    return video to video.supportFragmentManager.findFragmentByTag("CourseVideoFragment") as CourseVideoFragment
}

/** The list of a test's analysis screen, once it holds the analysis. */
fun analysisList(analysis: FragmentActivity): RecyclerView {
    var list: RecyclerView? = null
    waitFor(analysis) {
        list = analysis.supportFragmentManager.fragments.let { it + it.flatMap { f -> f.childFragmentManager.fragments } }
            .filterIsInstance<test.analysis.solutions.TestAnalysis2Fragment>().map { it.binding.recyclerView }
            .firstOrNull { (it.adapter?.itemCount ?: 0) > 0 }
        list != null
    }
    return list!!
}

/** Scrolls [list] down, a little at a time, until a row of holder [T] starts in its upper third (or ends it); that holder. */
inline fun <reified T : RecyclerView.ViewHolder> scrollToRow(list: RecyclerView): T {
    repeat(40) {
        (0 until list.childCount).map { list.getChildAt(it) }.filter { it.top in 0..list.height / 3 || !list.canScrollVertically(1) }
            .firstNotNullOfOrNull { list.getChildViewHolder(it) as? T }?.let { return it }
        list.scrollBy(0, 100)
        idle()
    }
    throw AssertionError("no ${T::class.simpleName} row")
}

/** Opens the drawer with the toolbar's menu button. */
fun openDrawer(dashboard: DashboardActivity) {
    val toolbar = dashboard.findViewById<androidx.appcompat.widget.Toolbar>(com.dornerio.tbapp.main.R.id.toolbar_actionbar)
    val drawer = dashboard.findViewById<androidx.drawerlayout.widget.DrawerLayout>(com.dornerio.tbapp.main.R.id.drawer_layout)
    if (drawer.isDrawerOpen(androidx.core.view.GravityCompat.START)) return
    val button = ArrayList<View>().also { toolbar.findViewsWithText(it, toolbar.navigationContentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
    tap(button.single())
    slide(dashboard)
    assertTrue(drawer.isDrawerOpen(androidx.core.view.GravityCompat.START))
}

/** Runs the drawer's slide, which moves as the screen is drawn. */
fun slide(activity: Activity) {
    val screen = activity.window.decorView
    val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.width, screen.height, android.graphics.Bitmap.Config.ARGB_8888))
    repeat(30) {
        screen.draw(canvas)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}
