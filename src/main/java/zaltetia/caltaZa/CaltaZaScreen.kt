/*
 * Lays out a horizontal pager with one page per tag in tabDataKeys, driven by a PagerState that
 * the tabs share. Each page looks up its tag's series list in the model's map and draws a
 * CaltaZaItem card for each non-null entry. Only the current page sends the subject-change
 * analytics: a screen visit, a goal-explored event and a click event.
 */
package zalteTia.caltaZa

import zaltetia.allcourses.trackClick
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import analytics.payment.CustomScreenVisitAttributes
import goal.GoalData
import app.goal.model.TagStatsModel
import liveseriesevents.trackGoalExplored
import app.goal.caltaza.GoalAllCaltaZaListViewModel
import app.model.goal.TagWiseCaltaZaModel

@OptIn(ExperimentalPagerApi::class)
@Composable
fun CaltaZaPager(
    viewModel: GoalAllCaltaZaListViewModel,
    caltaZa: TagWiseCaltaZaModel,
    parentFragmentManager: FragmentManager,
    goalData: GoalData,
    tabPagerState: PagerState,
    tabDataKeys: Set<TagStatsModel>
) {
    val context = LocalContext.current
    // The page count comes from the key set, so a key missing from the map gives an empty page
    // instead of a crash.
    HorizontalPager(
        count = tabDataKeys.size,
        modifier = Modifier.padding(bottom = 36.dp).wrapContentHeight(),
        state = tabPagerState,
        verticalAlignment = Alignment.Top
    ) { pageIndex ->
        if(tabDataKeys.isEmpty()) return@HorizontalPager
        // elementAt follows the set's iteration order. That order must match the tab order for
        // page N to show tab N's series.
        val key = tabDataKeys.elementAt(pageIndex)
        // A null lookup skips the whole Column body below, including tracking and the spacer.
        val seriesList = caltaZa.tagWiseCaltaZaHashMap[key]

        Column(modifier = Modifier.padding(top = 16.dp)) {
            seriesList?.let {
                // This fires once each time the page becomes current, not on every recomposition.
                if (tabPagerState.currentPage == pageIndex){
                    LaunchedEffect(pageIndex, key) {
                        trackSeriesEvent(context, goalData.productName, key.tagName)
                        trackGoalExplored(goalData.productName, context, "SubjectChanged", key.tagName)
                        // A null tag name is sent to trackClick as an empty string. The other two
                        // calls receive the null unchanged.
                        trackClick(key.tagName ?: "", false, context, "ZalteTia All Live Classes")
                    }
                }
                // The index is unused. Null entries in the list are dropped before any card is
                // created.
                seriesList.filterNotNull().forEachIndexed { _, caltaZa ->
                    CaltaZaItem(
                        viewModel,
                        modifier = Modifier.padding(10.dp),
                        caltaZa,
                        parentFragmentManager,
                        goalData
                    )
                }
                // The fixed 120dp spacer adds extra room below the last card on every page that
                // has a list.
                Spacer(modifier = Modifier.height(120.dp))
            }
        }
    }
}

/**
 * Builds a tag such as "ZalteTiaCaltaZa~Maths~P" for tag "Maths" and product "P". A null
 * value appears as the text "null" in the string.
 */
private fun trackSeriesEvent(context: Context, productName: String?, tagName : String?) {
    val eventName = "ZalteTiaCaltaZa~" + tagName + "~" + productName
    val pageName = "ZalteTiaCaltaZa"
    // The page name stays fixed, while the per-tag event name is sent as the page tags.
    val attributes = CustomScreenVisitAttributes()
    attributes.setCurrentPage(pageName)
    attributes.setCurrentPageTags(eventName)
    Analytics.trackEvent(CustomScreenVisitEvent(attributes), context)
}
