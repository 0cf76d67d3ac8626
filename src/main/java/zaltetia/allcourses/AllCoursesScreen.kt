/*
 * Draws a subject tab row and a horizontal pager of course cards, and reports tab switches and
 * course clicks to Analytics. When SubjectTabRow and SubjectTabsPager get the same PagerState and
 * tabDataKeys, the row marks the tab at the current page and the pager shows the page at that
 * index. Both look up tags by position in the set. Each page lists the courses mapped to its tag,
 * and tapping a card logs an event and opens DalteViaActivity.
 */
package zaltetia.allcourses

import android.app.Activity
import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenClickEvent
import com.dornerio.tbapp.bralara.postPurchase.caltaza.AllPostCaltaZaActivity
import com.dornerio.tbapp.bralara.ui.course.miveRo.DalteViaActivity

import app.goal.model.TagStatsModel
import alvofen.TagWiseCoursesModel

import lormerex.LormeRexCard

import analytics.payment.AddressDetailsState
import analytics.payment.NotesEvent

import bralara.ui.common.CustomTabItem

/**
 * Page i shows the courses stored under the i-th key of tabDataKeys, so the set's iteration order
 * decides page order. A key with no entry in tagWiseCourseHashMap gives an empty page with no
 * bottom spacer.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun SubjectTabsPager(
    items: TagWiseCoursesModel,
    pagerState: PagerState,
    tabDataKeys: Set<TagStatsModel>,
    subjectName: String = ""
) {
    // The cast throws if the composition's context is not an Activity; the activity is used both
    // for analytics and for starting DalteViaActivity.
    val activity = LocalContext.current as Activity

    HorizontalPager(
        count = tabDataKeys.size,
        state = pagerState,
        modifier = Modifier
            .wrapContentHeight()
            .padding(bottom = 36.dp),
        verticalAlignment = Alignment.Top
    ) { page ->
        val tabData = tabDataKeys.elementAt(page)
        // The TagStatsModel itself is the map key, so the lookup depends on that class's equals
        // and hashCode.
        val tagWiseCourses = items.tagWiseCourseHashMap[tabData]
        // Tracking runs in an effect that starts when this page becomes current, so it fires once
        // per tab switch.
        if(pagerState.currentPage == page) {
            LaunchedEffect(page) {
                trackCourseEvent(subjectName, activity, "SubjectChanged-Tab", tabData.tagName)
                // The tag name is sent with isClicked false, or as an empty string when it is
                // null.
                trackClick(tabData.tagName.orEmpty(), false,activity,"ZalteTia All Courses")
            }
        }

        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(top = 16.dp)
        ) {
            tagWiseCourses?.let {
                for (course in it) {
                    // A click first logs SpecificCourseClicked with the course name, then starts
                    // DalteViaActivity with the course and goal ids.
                    LormeRexCard(
                        course = course,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        ),
                        source = subjectName,
                        onClick = {
                                  trackCourseEvent(subjectName, activity, "SpecificCourseClicked",course.courseName)
                        DalteViaActivity.start(
                            activity, course.courseId, course.goalId,
                            "ZalteTia All Courses"
                        )}
                    )
                }
                Spacer(modifier = Modifier.height(40.dp))
            }
        }
    }
}

/**
 * Shows one CustomTabItem per tag, selected by pagerState.currentPage, and raises the row with a
 * shadow and the primary colour once the list behind lazyState has scrolled past threshold.
 */
@Composable
fun SubjectTabRow(
    tabDataKeys: Set<TagStatsModel>,
    pagerState: PagerState,
    lazyState: LazyListState,
    threshold : Int = 0
) {

    val context = LocalContext.current
    // Both values are set again from lazyState on every composition, and reading
    // firstVisibleItemIndex makes the row recompose as the list scrolls.
    var backgroundColor by remember {
        mutableStateOf(Color.Transparent)
    }
    var modifierPadding by remember {
        mutableStateOf(0.dp)
    }
    // With the default threshold of 0, the row is raised once the first list item has scrolled
    // away; inside AllPostCaltaZaActivity it always keeps the surface colour.
    if (lazyState.firstVisibleItemIndex > threshold && context !is AllPostCaltaZaActivity) {
        // For example, with threshold 0, firstVisibleItemIndex 1 gives the primary colour and a
        // 10.dp shadow, while index 0 gives surface and no shadow.
        backgroundColor = MaterialTheme.colors.primary
        modifierPadding = 10.dp
    } else {
        backgroundColor = MaterialTheme.colors.surface
        modifierPadding = 0.dp
    }
    Column(
        modifier = Modifier
            .shadow(modifierPadding)
            .background(backgroundColor)
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 8.dp, bottom = 8.dp)
    ) {
        // The row stays transparent so the Column's background shows through it.
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier.wrapContentWidth(),
            backgroundColor = Color.Transparent,
            edgePadding = 16.dp,
            // the inner lambda is only created, never invoked, so no indicator is drawn
            indicator = { tabPositions -> {} },
            divider = {}
        ) {
            // Tab indices follow the set's iteration order, the same order the pager uses with
            // elementAt(page).
            tabDataKeys.forEachIndexed { tabIndex, item ->
                CustomTabItem(pagerState, tabIndex, item.tagName)
            }
        }
    }
}

/**
 * clickText becomes the street, and screenName (a tag or course name here) becomes the postal
 * code.
 */
private fun trackCourseEvent(
    subjectName: String,
    activity: Context,
    clickText: String,
    screenName: String?
) {
    trackEntityExplored(subjectName, activity, clickText, screenName)
}

/**
 * Sends a ScreenClickEvent wrapping a NotesEvent whose flag, click text and screen come straight
 * from the arguments.
 */
fun trackClick(
    clickText: String,
    isClicked: Boolean,
    context: Context,
    screen: String
) {
    val event = NotesEvent()
    event.setFlag(isClicked)
    event.setClickText(clickText)
    event.setScreen(screen)
    Analytics.trackEvent(ScreenClickEvent(event), context)
}

@Suppress("SameParameterValue")
private fun trackEntityExplored(
    subjectName: String,
    activity: Context,
    street: String,
    postal: String?
) {
    // The click data travels in AddressDetailsState fields, and the result is sent as a ClickEvent
    // named zaltetia_entity_explored.
    val addressDetailsState = AddressDetailsState().also {
        it.street = street
        // For example, subjectName "Maths" gives city "ZalteTiaAllCourses~Maths".
        it.city = "ZalteTiaAllCourses~$subjectName"
        // A null name is sent as an empty string.
        it.postalCode = postal.orEmpty()
    }
    Analytics.trackEvent(ClickEvent(addressDetailsState, "zaltetia_entity_explored"), activity)
}
