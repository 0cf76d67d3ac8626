/*
 * Renders a goal's course catalogue: a scrolling column with a theme-dependent banner, a sticky
 * subject tab row and per-subject course pagers, plus a pricing bar pinned to the bottom. The
 * first page-model item supplies the tag-to-courses map whose keys become the tabs, and the pager
 * opens on the tab matching the selected filter key. The tab row and every pager share one pager
 * state, so switching a tab and swiping a pager stay in step. Tapping the price bar raises the
 * view model's loading flag and then posts a join-goal lead.
 */
package app.goal.page

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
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
import goal.GoalData
import alvofen.GoalAllCoursesPageModel
import alvofen.TagWiseCoursesModel
import app.goal.pricing.GoalPriceBottomBar
import zaltetia.allcourses.SubjectTabRow
import zaltetia.allcourses.SubjectTabsPager
import app.media.resolveImageUrl
import theme.shadowColor
import modifiers.coloredShadow
import coil.compose.rememberImagePainter
import coil.size.OriginalSize
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import courses.goal.GoalAllCoursesViewModel

@OptIn(ExperimentalPagerApi::class, ExperimentalFoundationApi::class)
@Composable
fun GoalPageScreen(
    viewModel: GoalAllCoursesViewModel,
    pageModel: GoalAllCoursesPageModel,
    goalId: String,
    goalTitle: String,
    parentFragmentManager: FragmentManager,
    lightImage:String,
    darkImage:String,
    selectedFilterKey:String,
) {
    val context = LocalContext.current
    val goalPageModelState = pageModel.items
    // Precondition: items must be non-empty and its first element a TagWiseCoursesModel, otherwise
    // indexing or this cast throws and the screen fails to compose.
    val subjectMap = goalPageModelState[0] as TagWiseCoursesModel
    val subscribeGoalData = pageModel.cheapestSubscriptionOfGoal
    val subscribedGoalData = GoalData(goalId, goalTitle, subscribeGoalData)

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        val (listRef, bottomBarRef) = createRefs()

        val subjects = subjectMap.tagWiseCourseHashMap.keys

        // Last tag whose id matches the selected filter key; 0 when none does
        var selectedIndex = 0
        subjects.forEachIndexed { index, tag ->
            if (tag.tagId == selectedFilterKey) {
                selectedIndex = index
            }
        }

        // The selected index only seeds the initial page; because the state is remembered, a later
        // change to selectedFilterKey does not move the pager while this state is kept.
        val pagerState = rememberPagerState(selectedIndex)
        val listState = rememberLazyListState()

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(bottom = 12.dp)
        ) {
            item {
                // The light or dark banner is picked from the active theme's isLight flag, loaded
                // at its original size and scaled to fill the width.
                val imageUrl = resolveImageUrl(if (MaterialTheme.colors.isLight) lightImage else darkImage)
                Image(
                    painter = rememberImagePainter(
                        data = imageUrl,
                        builder = { size(OriginalSize) }
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
                        .fillMaxWidth()
                        .coloredShadow(
                            MaterialTheme.colors.shadowColor,
                            0.12f,
                            3.dp,
                            8.dp,
                            4.dp,
                            0.dp
                        ),
                    contentScale = ContentScale.FillWidth
                )
            }

            // Keeps the tab row pinned at the top once the banner scrolls off; the list state is
            // passed so the tab row can work with the column's scroll position.
            stickyHeader {
                SubjectTabRow(subjects, pagerState, listState)
            }

            // One list item per page-model entry; entries that are not TagWiseCoursesModel yield
            // empty items, and each pager gets the same shared pager state and subject keys.
            items(goalPageModelState.size) { index ->
                val selectedItem = goalPageModelState[index]
                if (selectedItem is TagWiseCoursesModel) {
                    SubjectTabsPager(selectedItem, pagerState, subjects, goalTitle)
                }
            }
        }

        Row(
            modifier = Modifier.constrainAs(bottomBarRef) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }
        ) {
            // With no cheapest subscription the Row stays empty and no price bar shows.
            if (subscribeGoalData != null) {
                GoalPriceBottomBar(
                    subscribeGoalData.id,
                    goalId,
                    goalTitle,
                    screenName = "ZalteTia All Courses",
                    onClick = { gid, title ->
                        viewModel.isLoading.value = true
                        viewModel.postJoinGoalLead(goalId)
                    }
                )
            }
        }
    }
}
