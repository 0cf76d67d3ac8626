package com.dornerio.tbapp.jobs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import app.navigation.DoubtsFragment
import app.tracking.DrawerAdapter
import app.transactions.TransactionsFragment
import backend.BackendServer
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.DashboardActivity
import com.dornerio.tbapp.android.courseScreen.CourseActivity
import com.dornerio.tbapp.android.blog.BlogActivity
import com.dornerio.tbapp.android.changeLanguage.ChangeLanguageActivity
import com.dornerio.tbapp.android.navdrawer.vault.VaultActivity
import com.dornerio.tbapp.android.referral.referral_page_mvp.ReferralPageFragment
import com.dornerio.tbapp.android.ui.activities.dashboard.passes.PassesFragment
import com.dornerio.tbapp.android.ui.activities.dashboard.settings.SettingsFragment
import com.dornerio.tbapp.models.misc.Student
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.start.StartChain
import com.dornerio.tbapp.userprofile.edit.EditProfileActivity
import com.google.gson.Gson
import com.google.gson.JsonParser
import exams.YourExamsFragment
import io.intercom.android.sdk.Intercom
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.time.Duration

/** The signed-in user's dashboard, with the app talking to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DashboardJobsTest {

    @Test
    fun aSignedInUserStartsOnTheDashboard() = StartChain.withBackend {
        val dashboard = openDashboard()
        // This build's flavor (the Application's isEnabled) opens on the exam tab.
        assertTrue(dashboard.currentFragment!!.isVisible)
        // The exam page lists the server's masterclass lessons of that exam.
        waitFor { "Syllogism Made Simple" in texts(dashboard) }
    }

    /** J032: the courses tab lists all courses and the server's exam categories; a category's tab lists its own courses, a course row opens the course; All courses lists them again after a far tab or a trip to Home, and its subject chips name their subjects. */
    @Test
    fun theCoursesTabShowsTheServersExamCategories() = StartChain.withBackend {
        val dashboard = openDashboard()
        idle()
        tap(dashboard.findViewById(com.dornerio.tbapp.main.R.id.button_courses))
        val pager = dashboard.findViewById<View>(R.id.courses_vp)
        val listed = { list: Int, title: String -> dashboard.findViewById<View>(list)?.let { row(it, title)?.isShown } == true }
        waitFor(dashboard) { texts(dashboard).containsAll(listOf("SSC Exams", "Banking Exams")) && listed(R.id.all_courses_rv, "SSC CGL Foundation Batch") }
        dashboard.findViewById<RecyclerView>(R.id.all_courses_rv).scrollBy(0, 400)
        waitFor(dashboard) { listed(R.id.all_courses_rv, "IBPS PO Prelims Crash Course") }
        tapOn(dashboard.findViewById(R.id.courses_tl), "SSC Exams")
        waitFor(dashboard) { listed(R.id.course_category_rv, "Current Affairs Weekly (Free)") && listed(R.id.course_category_rv, "SSC CGL Foundation Batch") }
        assertFalse(listed(R.id.course_category_rv, "IBPS PO Prelims Crash Course"))
        tapOn(row(pager, "Current Affairs Weekly (Free)")!!, "Current Affairs Weekly (Free)")
        val course = shadowOf(dashboard).nextStartedActivity
        assertEquals(CourseActivity::class.java.name, course.component!!.className)
        assertEquals("cl0000000000000000000003", course.getStringExtra("id"))
        // The pager drops All courses once the last tab is shown; back on it, the page lists its courses again.
        tapOn(dashboard.findViewById(R.id.courses_tl), "Defence Exams")
        tapOn(dashboard.findViewById(R.id.courses_tl), "All courses")
        waitFor(dashboard) { listed(R.id.all_courses_rv, "SSC CGL Foundation Batch") }
        // So it does after the student leaves the Course tab for Home and comes back.
        tapOn(dashboard.findViewById(com.dornerio.tbapp.main.R.id.tab_container), "Home")
        tap(dashboard.findViewById(com.dornerio.tbapp.main.R.id.button_courses))
        waitFor(dashboard) { listed(R.id.all_courses_rv, "SSC CGL Foundation Batch") }
        // Left on Defence Exams, the tab comes back on All courses, its tab marked.
        tapOn(dashboard.findViewById(R.id.courses_tl), "Defence Exams")
        tapOn(dashboard.findViewById(com.dornerio.tbapp.main.R.id.tab_container), "Home")
        tap(dashboard.findViewById(com.dornerio.tbapp.main.R.id.button_courses))
        waitFor(dashboard) { listed(R.id.all_courses_rv, "SSC CGL Foundation Batch") }
        assertEquals(0, dashboard.findViewById<TabLayout>(R.id.courses_tl).selectedTabPosition)
        // The subject chips name their subjects; a chip's tap loads that subject's courses and marks it.
        val list = { dashboard.findViewById<RecyclerView>(R.id.all_courses_rv) }
        val chip = { name: String -> ArrayList<View>().also { list().findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) }.filterIsInstance<Chip>().firstOrNull() }
        waitFor(dashboard) { chip("General Awareness (3)") != null || false.also { list().scrollBy(0, 200) } }
        tap(chip("Reasoning (1)")!!)
        waitFor(dashboard) { chip("Reasoning (1)")?.isChecked == true }
    }

    @Test
    fun theHomeTabShowsTheServersBanner() = StartChain.withBackend {
        val dashboard = openTab(0)
        // The banner row is drawn by the banner holder, a page for each of the server's banners.
        waitFor {
            val feed = dashboard.findViewById<androidx.recyclerview.widget.RecyclerView>(com.dornerio.tbapp.R.id.dashRecyclerView)
            (0 until (feed?.childCount ?: 0)).map { feed!!.getChildViewHolder(feed.getChildAt(it)) }
                .filterIsInstance<com.dornerio.tbapp.android.carousel.LoopingBannerViewHolder>()
                .any { ((it.itemView as android.view.ViewGroup).getChildAt(0) as androidx.recyclerview.widget.RecyclerView).adapter?.itemCount == 1 }
        }
    }

    @Test
    fun theStudyTabShowsTheStudentsRecentPractice() = StartChain.withBackend {
        val dashboard = openTab(7)
        waitFor { texts(dashboard).containsAll(listOf("Himalayan Rivers", "Continue practicing")) }
    }

    @Test
    fun theGoalsTabListsTheServersGoals() = StartChain.withBackend {
        val dashboard = openTab(9)
        waitFor { texts(dashboard).containsAll(listOf("SSC Exams Super Coaching", "Banking Exams Super Coaching")) }
    }

    @Test
    fun theSelectTabOpens() = StartChain.withBackend {
        val dashboard = openTab(3)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(dashboard.currentFragment!!.isVisible)
    }

    /** J020: the drawer lists the server's menu (pass, saved, blog, refer and earn, quick links); each row opens its screen, Support the messenger. */
    @Test
    fun theDrawerListsTheServersMenuAndOpensItsScreens() = StartChain.withBackend {
        val dashboard = openDashboard()
        val menu = dashboard.findViewById<RecyclerView>(R.id.rv_menu)
        openDrawer(dashboard)
        waitFor(dashboard) { shows(dashboard, "Get Pass") }
        menu.scrollToPosition(menu.adapter!!.itemCount - 1)
        idle()
        assertTrue(texts(dashboard).containsAll(listOf("Exam Calendar", "Previous Year Papers")))
        // The header's View profile opens the profile editor.
        tapOn(dashboard.findViewById(R.id.profile_layout), "View profile")
        slide(dashboard)
        assertEquals(EditProfileActivity::class.java.name, shadowOf(dashboard).nextStartedActivity?.component?.className)
        val fragments = mapOf(R.string.your_exams to YourExamsFragment::class.java, R.string.dash_title_pass to PassesFragment::class.java,
            R.string.dash_title_refer_earn to ReferralPageFragment::class.java, R.string.dash_title_settings to SettingsFragment::class.java,
            R.string.dash_title_txns to TransactionsFragment::class.java, R.string.dash_title_promo to DoubtsFragment::class.java)
        for ((label, screen) in fragments) {
            tapRow(dashboard, dashboard.getString(label))
            assertTrue(dashboard.getString(label), screen.isInstance(dashboard.currentFragment))
        }
        val activities = mapOf(R.string.user_library_icon_title to VaultActivity::class.java, R.string.blog_title to BlogActivity::class.java,
            R.string.dash_title_language to ChangeLanguageActivity::class.java)
        for ((label, screen) in activities) {
            while (shadowOf(dashboard).nextStartedActivity != null) continue
            tapRow(dashboard, dashboard.getString(label))
            assertEquals(screen.name, shadowOf(dashboard).nextStartedActivity?.component?.className)
        }
        // Support opens the messenger, to which the dashboard's start identified the student.
        val opened = Intercom.client().messengerOpenCount
        tapRow(dashboard, dashboard.getString(R.string.dash_title_support))
        assertEquals(opened + 1, Intercom.client().messengerOpenCount)
        assertEquals(MySharedPreferences.getUserId(), Intercom.client().registration.userId)
        // Theme: the dark theme is kept and the dashboard starts again in it.
        openDrawer(dashboard)
        val themeLabel = dashboard.getString(R.string.dash_title_theme)
        menu.scrollToPosition((menu.adapter as DrawerAdapter).currentList.indexOfFirst { it.label == themeLabel })
        idle()
        tap(row(menu, themeLabel)!!.findViewById<View>(R.id.switch_theme))
        idle()
        assertEquals(1, MySharedPreferences.getTheme())
        val restarted = shadowOf(dashboard).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, restarted.component!!.className)
        val again = org.robolectric.Robolectric.buildActivity(DashboardActivity::class.java, restarted).setup().get()
        waitFor(again) { shows(again, "Get Pass") || again.findViewById<View>(R.id.rv_menu) != null }
        // The app-wide night mode is a static of AppCompat: the next tests start in the default again.
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @After
    fun signOut() {
        // The session ends (as when its token expires), so the next test's app starts signed out.
        MySharedPreferences.setRelogin(true)
    }

    /** Opens the drawer, scrolls its menu to the row that shows [label] and taps it. */
    private fun tapRow(dashboard: DashboardActivity, label: String) {
        openDrawer(dashboard)
        val menu = dashboard.findViewById<RecyclerView>(R.id.rv_menu)
        menu.scrollToPosition((menu.adapter as DrawerAdapter).currentList.indexOfFirst { it.label == label })
        idle()
        tap(row(menu, label)!!.findViewById<View>(R.id.rl_row_container))
        slide(dashboard)
    }

    /** Signs in, walks the start from the router and switches the dashboard to tab [index]. */
    private fun openTab(index: Int): DashboardActivity {
        val dashboard = openDashboard()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dashboard.setCurrentTab(index)
        return dashboard
    }
}
