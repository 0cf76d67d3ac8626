/*
 * Builds a goal's educator page from a page model: it picks out the popular-educators section and
 * the subject-wise section, then lays out a scrolling list holding a popular-teachers row, a
 * sticky subject tab row and a horizontal pager with one page of educator cards per subject. The
 * tab row receives the same pager and list states that drive the pager and the list. For a goal
 * that is not subscribed, a plan price card is pinned to the bottom of the constraint layout, and
 * its buy handler logs, sets the view model's joined flag and posts a join lead. Section views,
 * subject changes and joins send analytics events through two helpers that tag each event with the
 * goal name.
 */
package zaltetia

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickEvent
import com.dornerio.tbapp.analytics.analytics_events.NotesTrackingEvent
import com.dornerio.tbapp.bralara.ui.fragments.educators.garlaNix.EducatorsActivity
import analytics.payment.AddressDetailsState
import analytics.payment.NotesEvent
import app.download.DateFormatter
import app.educator.ui.PopularTeachersSection
import app.educator.ui.educatorCard
import app.goal.model.TagStatsModel
import app.educators.viewmodels.AllEducatorViewModel
import educators.GarlaNixPageModel
import educators.PopularEducatorsSectionModel
import educators.SubjectWiseEducatorModel
import educators.SubjectWiseEducatorSectionModel
import zaltetia.allcourses.SubjectTabRow
import bralara.ui.common.PlanPriceCard

@OptIn(ExperimentalFoundationApi::class, ExperimentalPagerApi::class)
@Composable
fun RenderGarlaNixPage(viewModel: AllEducatorViewModel,
                           pageModel: GarlaNixPageModel, goalId: String, goalTitle: String, goalImage: String?= "") {
    val context = LocalContext.current
    // Read once per composition; it decides whether the plan card appears and is passed along with
    // every subject event.
    val isSubscribed = DateFormatter.isGoalSubscribed(goalId)
    var popularEducatorsSectionModel: PopularEducatorsSectionModel? = null
    var subjectWiseEducatorSectionModel: SubjectWiseEducatorSectionModel? = null
    val educatorSectionModel = pageModel.items
    // If several sections share a type, the last one wins; sections of other types are ignored,
    // and a missing type leaves its variable null so its part of the page is skipped.
    for (sectionModel in educatorSectionModel)
        if (sectionModel is PopularEducatorsSectionModel)
            popularEducatorsSectionModel = sectionModel
        else if (sectionModel is SubjectWiseEducatorSectionModel)
            subjectWiseEducatorSectionModel = sectionModel
    val cheapestSubscriptionOfGoal = pageModel.cheapestSubscriptionOfGoal
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (listRef, planCardRef) = createRefs()
        // Null when the page has no subject-wise section.
        val goalSubjectsModelList = subjectWiseEducatorSectionModel?.subjectsTabs
        // Subject tabs shown in the sticky header
        val tagList: MutableSet<TagStatsModel> = mutableSetOf()
        if (goalSubjectsModelList != null) {
            for (model in goalSubjectsModelList) {
                val subjectId = model.subjectId
                val subjectName = model.subjectName
                // A tab missing its id or its name gets no tag.
                if (subjectId != null && subjectName != null)
                    tagList.add(TagStatsModel(subjectName,subjectId))
            }
        }
        // Starts on the first subject, and is remembered across recompositions, as is the list
        // state.
        val pagerState = rememberPagerState(initialPage = 0)
        val listState = rememberLazyListState()
        LazyColumn(modifier = Modifier
            .fillMaxHeight()
            .padding(bottom = 12.dp),
            state = listState
        ) {
            item {
                // The effect below runs once when this item first enters composition, whether or
                // not the row was shown.
                if (popularEducatorsSectionModel != null) {
                    // The explicit cast is needed because a local var captured in a lambda cannot
                    // be smart cast.
                    PopularTeachersSection.PopularTeachersRow(
                        popularEducatorsSectionModel = popularEducatorsSectionModel as PopularEducatorsSectionModel, modifier = Modifier
                            .fillMaxWidth(), goalId)
                }
                LaunchedEffect(Unit) {
                    logExploreEvent(goalTitle, context, "PopularEducatorsCardExplored", "Popular Super Teachers")
                }
            }
            if (subjectWiseEducatorSectionModel != null && subjectWiseEducatorSectionModel.subjectsTabs != null) {
                item(content = SuperTeachersComposables.composableLambda)
                // Stays pinned at the top of the list while the items below it scroll.
                stickyHeader {
                    SubjectTabRow(tagList, pagerState, listState, 1)
                }
                item {
                    // The !! holds because this list is the same subjectsTabs checked as non-null
                    // just above.
                    HorizontalPager(
                        count = goalSubjectsModelList!!.size,
                        modifier = Modifier
                            .padding(bottom = 36.dp)
                            .wrapContentHeight(),
                        state = pagerState,
                        verticalAlignment = Alignment.Top
                    ) { page ->
                        val educatorList = subjectWiseEducatorSectionModel.allFacultyList
                        // A page shows nothing unless there is at least one tab and the full
                        // faculty list is non-empty, although the cards themselves come from the
                        // per-subject map.
                        if (subjectWiseEducatorSectionModel.subjectsTabs.size != 0 && educatorList.size != 0) {
                            val goalSubjectsModel = subjectWiseEducatorSectionModel.subjectsTabs.get(page)
                            val subjectWiseFaculty =
                                subjectWiseEducatorSectionModel.subjectWiseFacultyHashMap
                            // A null map or a subject id with no entry gives null, leaving the
                            // column empty and skipping the explored event.
                            val educatorListByTag =
                                subjectWiseFaculty?.get(goalSubjectsModel.subjectId)
                            // The pager can compose neighbouring pages too, so events are logged
                            // only for the page in view, once each time it becomes current.
                            if (pagerState.currentPage == page) {
                                // Keyed on the page, so swiping away and back to a subject starts
                                // the effect again and logs again.
                                LaunchedEffect(page) {
                                    val subject = goalSubjectsModel.subjectName
                                    // A tab with no name sends neither event.
                                    subject?.let {
                                        logExploreEvent(goalTitle, context, "SubjectChanged", it)
                                        logSubjectEvent(goalTitle, context, isSubscribed, it)
                                    }
                                }
                            }
                            Column(modifier = Modifier.padding(top = 16.dp)) {
                                educatorListByTag?.let { educators: List<SubjectWiseEducatorModel?> ->
                                    for (i in educators.indices) {
                                        educatorCard(
                                            subjectWiseEducatorModel = educators[i],
                                            goalId = goalId,
                                            modifier = Modifier.padding(
                                                start = 16.dp,
                                                end = 16.dp,
                                                bottom = 12.dp,
                                            ),
                                            eduClickHandler = { educatorId, from ->
                                                goalId?.let {
                                                    // Opens the educator screen for the tapped educator,
                                                    // passing on the source value the card reports.
                                                    EducatorsActivity.start(
                                                        context, it, educatorId = educatorId, from = from
                                                    )
                                                }
                                            },
                                            screenName = "ZalteTia All Educators"
                                        )
                                    }
                                    // Only a page that found a card list, even an empty one, logs
                                    // the explored event.
                                    if (pagerState.currentPage == page) {
                                        LaunchedEffect(page) {
                                            logExploreEvent(goalTitle, context, "GarlaNixCardExplored", "All Super Teachers")
                                        }
                                    }
                                    Spacer(modifier = Modifier.height(40.dp))
                                }
                            }
                        }
                    }
                }
            }
        }
        // Subscribed users see no plan card.
        if(!isSubscribed) {
            Row(
                modifier = Modifier.constrainAs(planCardRef) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.wrapContent
                }
            ) {
                // With no cheapest subscription the row stays empty.
                if (cheapestSubscriptionOfGoal != null) {
                    PlanPriceCard(
                        cheapestSubscriptionOfGoal.getTitle(),
                        goalId,
                        goalTitle,
                        screen = "ZalteTia All Educators",
                        onBuyClick = { gid, title ->
                            logExploreEvent(goalTitle, context, "JoinZalteTia", "Join ZalteTia")
                            viewModel.goalJoinedState.value = true
                            viewModel.postJoinGoalLead(goalId)
                        },
                        )
                }
            }
        }
    }
}

/**
 * Public entry point for click-style explore events; it forwards its arguments unchanged to the
 * private sender.
 */
fun logExploreEvent(goalName: String, context: Context, eventAction : String, eventLabel : String) {
    sendExploreEvent(goalName,context, eventAction, eventLabel)
}

/**
 * Public entry point for subject-view events; it forwards its arguments unchanged to the private
 * sender.
 */
fun logSubjectEvent(goalName: String, context: Context, isSubscribed : Boolean, subject: String) {
    sendSubjectEvent(goalName,context, isSubscribed, subject)
}



private fun sendSubjectEvent(
    goalName: String, context: Context, isSubscribed: Boolean, subject: String
) {
    // Carries subscription state, a goal-tagged title and the subject name, sent as a notes
    // tracking event.
    val notesEvent = NotesEvent()
    notesEvent.setSubscribed(isSubscribed)
    // The title embeds the goal name, e.g. goal "SSC" gives "ZalteTiaGarlaNix~SSC".
    notesEvent.setTitle("ZalteTiaGarlaNix~${goalName}")
    notesEvent.setSubject(subject)
    Analytics.trackEvent(NotesTrackingEvent(notesEvent), context)
}

private fun sendExploreEvent(
    goalName: String, context: Context, eventAction: String, eventLabel: String
) {
    // The address fields serve as carriers: for action "SubjectChanged", goal "SSC" and label
    // "Physics", street becomes "SubjectChanged", city "ZalteTiaGarlaNix~SSC" and postalCode
    // "Physics".
    val eventTracking = AddressDetailsState()
    eventTracking.street = eventAction
    eventTracking.city = "ZalteTiaGarlaNix~${goalName}"
    eventTracking.postalCode = eventLabel
    // Every explore event goes out as a click event under the single name given here, so the
    // action and label fields are what tell events apart.
    Analytics.trackEvent(
        ClickEvent(eventTracking, "global_superteacher_explore_activity"), context
    )
}
