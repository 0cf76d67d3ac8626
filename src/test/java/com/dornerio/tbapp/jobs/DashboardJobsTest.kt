package com.dornerio.tbapp.jobs

import android.os.Looper
import backend.BackendServer
import com.dornerio.tbapp.android.DashboardActivity
import com.dornerio.tbapp.models.misc.Student
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.start.StartChain
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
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

    @Test
    fun theCoursesTabShowsTheServersExamCategories() = StartChain.withBackend {
        val dashboard = openTab(2)
        waitFor { texts(dashboard).containsAll(listOf("SSC Exams", "Banking Exams")) }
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

    @After
    fun signOut() {
        // The session ends (as when its token expires), so the next test's app starts signed out.
        MySharedPreferences.setRelogin(true)
    }

    /** Signs in, walks the start from the router and switches the dashboard to tab [index]. */
    private fun openTab(index: Int): DashboardActivity {
        val dashboard = openDashboard()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dashboard.setCurrentTab(index)
        return dashboard
    }
}
