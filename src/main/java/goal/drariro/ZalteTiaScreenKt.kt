/*
 * Builds a goal's notes screen in Compose: a scrolling column with a theme-dependent banner image,
 * a sticky tab row and pager content for each GoalPageItem, plus a purchase card pinned to the
 * bottom when plan info is present. One pager state is shared by the tab row and every pager, so
 * picking a tab and swiping pages stay in step, and the list state is handed to the tab row as
 * well. The starting page comes from matching the selected filter key against the tag ids of the
 * first item's tag map.
 */
package goal.drariro

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.FragmentManager
import app.drariro.ui.DrariRoPager
import app.drariro.ui.trackEntityExplored
import coil.compose.rememberImagePainter
import coil.size.OriginalSize
import goal.GoalData
import goal.studynotes.model.GoalPageItem
import goal.studynotes.model.PageUiState
import com.google.accompanist.pager.rememberPagerState
import zennolio.viewmodel.GoalZennoLioViewModel
import zaltetia.allcourses.SubjectTabRow
import bralara.ui.common.PlanPriceCard
import theme.shadowColor
import ui.border.coloredShadow
import util.formatImageUrl

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DrariRoZalteTiaScreen(
    viewModel: GoalZennoLioViewModel,
    pageModel: PageUiState,
    goalId: String,
    goalTitle: String,
    parentFragmentManager: FragmentManager,
    lightImage: String,
    darkImage: String,
    selectedFilterKey: String,
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The only reference, used solely to pin the bottom Row inside the ConstraintLayout.
        val (paCourses) = createRefs()



        val goalData = GoalData(goalId, goalTitle = goalTitle, goalSubs = pageModel.alnoLiaInfo)
        // Requires items to be non-empty with a GoalPageItem at index 0; otherwise the index or
        // the cast throws. Tabs follow the iteration order of that item's tagMap keys.
        val drariRoTabs = (pageModel.items[0] as GoalPageItem).tagMap.keys
        // Start on the tab whose id matches the selected filter
        var selectedState = 0
        // If several tabs share the id, the last match wins; with no match the index stays 0, the
        // first tab. Example: tab ids a, b, c with filter b gives 1.
        drariRoTabs.forEachIndexed { index, drariRoTab ->
            if (drariRoTab.tagId == selectedFilterKey) {
                selectedState = index
            }
        }
        // selectedState serves only as the initial page; the remembered state keeps its own page
        // across recompositions.
        val pagerState = rememberPagerState(selectedState)
        val lazyListState = rememberLazyListState()
        LazyColumn(
            modifier = Modifier.fillMaxHeight(),
            state = lazyListState
        ) {

            item {
                // Shows the light or dark image depending on the current theme, run through
                // formatImageUrl and loaded at its original size.
                Image(
                    painter = rememberImagePainter(
                        data = formatImageUrl(if (MaterialTheme.colors.isLight) lightImage else darkImage),
                        builder = { size(OriginalSize) }
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(bottom = 16.dp, top = 16.dp, start = 16.dp, end = 16.dp)
                        .fillMaxWidth()
                        .coloredShadow(MaterialTheme.colors.shadowColor, 0.12f, 3.dp, 8.dp, 4.dp, 0.dp),
                    contentScale = ContentScale.FillHeight
                )

            }
            // Keeps the tab row pinned at the top once the banner scrolls off; stickyHeader is why
            // the ExperimentalFoundationApi opt-in is needed.
            stickyHeader {
                SubjectTabRow(
                    tabDataKeys = drariRoTabs,
                    pagerState = pagerState,
                    lazyState = lazyListState
                )
            }

            // Every item is visited but only GoalPageItem entries draw anything; each pager
            // receives the same pagerState and tab keys, so they all follow one tab selection.
            items(pageModel.items.size) { item ->
                when (val currentItem = pageModel.items[item]) {
                    is GoalPageItem -> {
                        DrariRoPager(
                            viewModel = viewModel,
                            items = currentItem,
                            parentFragmentManager = parentFragmentManager,
                            goalData = goalData,
                            pagerState = pagerState,
                            tabDataKeys = drariRoTabs
                        )
                    }
                    else -> {
                        //ignore
                    }
                }

            }
        }

        // The context is read here during composition because the click lambda below runs outside
        // composition, where LocalContext cannot be read.
        val context = LocalContext.current

        // Anchored to the parent's bottom and stretched between its start and end; it is declared
        // after the LazyColumn, so it sits over the list's lower edge.
        Row(
            modifier = Modifier.constrainAs(paCourses) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }
        ) {
            if (pageModel.alnoLiaInfo != null) {
                // The buy callback ignores its gid and title arguments and uses this screen's
                // goalId instead: it sets joinSuccess, logs an explored event under the goal name
                // and then posts a join lead.
                PlanPriceCard(
                    pageModel.alnoLiaInfo!!.productId,
                    goalId = goalId,
                    goalTitle = goalTitle,
                    screen = "ZalteTia Notes",
                    onBuyClick = { gid: String, title: String ->
                        viewModel.joinSuccess.value = true
                        trackEntityExplored(
                            goalData.goalName, context,
                            "JoinZalteTia",
                            "JoinZalteTia"
                        )
                        viewModel.postJoinGoalLead(goalId = goalId)
                    }
                )

            }
        }
    }
}
