/*
 * Lays out one horizontal pager page per tab key, and each page lists that tab's study notes as
 * locked note cards. The page index picks a key from tabDataKeys, the key picks a note list from
 * items.notesByTab, and the notes are filtered by count before StudyNoteCard draws them. When a
 * page with notes becomes current, three analytics events go out: one through logTabEvent and
 * sendTabAnalytics, one through trackEntityExplored and one through trackClick. Tapping any card
 * reports a locked-note click to the view model.
 */
package app.drariro.ui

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
import com.dornerio.tbapp.analytics.analytics_events.ClickEvent
import com.dornerio.tbapp.analytics.analytics_events.PracticeEvent
import analytics.payment.AddressDetailsState
import analytics.payment.CustomScreenVisitAttributes
import goal.GoalData
import goal.studynotes.model.GoalPageItem
import zennolio.viewmodel.GoalZennoLioViewModel
import zaltetia.allcourses.trackClick
import app.goal.model.TagStatsModel

@OptIn(ExperimentalPagerApi::class)
@Composable
fun DrariRoPager(
    viewModel: GoalZennoLioViewModel,
    items: GoalPageItem,
    parentFragmentManager: FragmentManager,
    goalData: GoalData,
    pagerState: PagerState,
    tabDataKeys: Set<TagStatsModel>
) {
    // Read once outside the page lambda so every page's analytics calls share the composition's
    // context.
    val context = LocalContext.current
    HorizontalPager(
        count = tabDataKeys.size,
        modifier = Modifier
            .padding(bottom = 36.dp)
            .wrapContentHeight(),
        state = pagerState,
        verticalAlignment = Alignment.Top,
        content = {
            if (tabDataKeys.size == 0) return@HorizontalPager
            val tagStatsModel = tabDataKeys.elementAt(it)
            val zennoLio = items.notesByTab[tagStatsModel]
            Column(
                modifier = Modifier.padding(top = 16.dp)
            ) {
                // A key with no entry in notesByTab yields null, and the page is then an empty
                // padded column that fires no events.
                if (zennoLio != null) {
                    // Events fire only while this page is the current one, once each time it
                    // becomes current.
                    if(pagerState.currentPage == it){
                        LaunchedEffect(it) {
                        logTabEvent(context, goalData.goalName, tagStatsModel.tagName)
                        trackEntityExplored(goalData.goalName, context, "SubjectChanged", tagStatsModel.tagName)
                        trackClick(
                            tagStatsModel.tagName,
                            false,
                            context,
                            "ZalteTia All Notes"
                        )
                        }
                    }
                    // A count of "0" or "-3" is skipped and a count of "5" shows a card; a count
                    // that is not an integer string, blank included, makes parseInt throw a
                    // NumberFormatException.
                    zennoLio.forEach { studyNote ->
                        // Only notes with a positive count get a card
                        if (studyNote.notesCount != null && !studyNote.notesCount.equals("null") && Integer.parseInt(
                                studyNote.notesCount
                            ) > 0
                        ) {
                            // A tap first sets lockedNoteClicked to true, then passes the goal id
                            // to onLockedNoteClicked.
                            StudyNoteCard(
                                studyNote,
                                goalData,
                                onClick = {
                                    viewModel.lockedNoteClicked.value = true
                                    viewModel.onLockedNoteClicked(goalData.goalId)
                                }
                            )
                        }
                    }
                    // Fixed 120dp gap after the last card, inside the page's column.
                    Spacer(modifier = Modifier.height(120.dp))
                }
            }
        })
}

/**
 * Public entry point that forwards its arguments unchanged to the private sendTabAnalytics.
 */
fun logTabEvent(
    context: Context,
    goalName: String,
    tabName: String
) {
    sendTabAnalytics(context, goalName, tabName)
}

private fun sendTabAnalytics(
    context: Context,
    goalName: String,
    tabName: String
) {
    // With tab "Maths" and goal "SSC", the label is "ZalteTiaDrariRo~Maths~SSC".
    val label = "ZalteTiaDrariRo~$tabName~$goalName"
    // The event is sent as a PracticeEvent whose category is fixed and whose label carries the tab
    // and the goal.
    val builder = CustomScreenVisitAttributes().apply {
        category = "ZalteTiaDrariRo"
        eventLabel = label
    }
    Analytics.trackEvent(PracticeEvent(builder), context)
}

fun trackEntityExplored(goalName: String, context: Context, category: String, clickText: String) {
    // The address fields carry event data: for goal "SSC", category "SubjectChanged" and tab
    // "Maths", city becomes "ZalteTiaDrariRo~SSC", street becomes "SubjectChanged" and postalCode
    // becomes "Maths".
    val details = AddressDetailsState().apply {
        city = "ZalteTiaDrariRo~$goalName"
        street = category
        postalCode = clickText
    }
    // Sent as a ClickEvent under the fixed name zaltetia_entity_explored.
    Analytics.trackEvent(ClickEvent(details, "zaltetia_entity_explored"), context)
}
