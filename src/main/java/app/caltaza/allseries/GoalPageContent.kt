package app.caltaza.allseries

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.FragmentManager
import app.goal.caltaza.GoalAllCaltaZaListViewModel
import app.model.goal.GoalAllCaltaZaPageModel
import app.model.goal.TagWiseCaltaZaModel
import app.textfield.isDarkTheme
import coil.compose.rememberImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import goal.GoalData
import kotlinx.coroutines.launch
import zalteTia.caltaZa.CaltaZaPager

/**
 * A goal's live series page: the pitch image (dark or light with the theme), the section header,
 * a tab per tag and the pager of each tag's series. The tab whose tag id is [selectedFilterKey]
 * opens first, else the first one.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun renderGoalPage(
    viewModel: GoalAllCaltaZaListViewModel,
    goalPage: GoalAllCaltaZaPageModel,
    goalId: String,
    goalTitle: String,
    fm: FragmentManager,
    lightImage: String,
    darkImage: String,
    selectedFilterKey: String
) {
    val caltaZa = goalPage.items.filterIsInstance<TagWiseCaltaZaModel>().firstOrNull() ?: return
    val tags = caltaZa.tagWiseCaltaZaHashMap.keys.filterNotNull()
    val pagerState = rememberPagerState(tags.indexOfFirst { it.tagId == selectedFilterKey }.coerceAtLeast(0))
    val scope = rememberCoroutineScope()
    val goalData = GoalData(goalId, goalTitle, goalPage.cheapestSubscriptionOfGoal)
    val pitchImage = if (isDarkTheme()) darkImage else lightImage

    LazyColumn {
        item {
            Image(
                painter = rememberImagePainter(pitchImage),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
            )
        }
        item(content = AllCaltaZaItem.itemContent)
        item {
            ScrollableTabRow(selectedTabIndex = pagerState.currentPage) {
                tags.forEachIndexed { index, tag ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                        text = { Text(tag.tagName) }
                    )
                }
            }
        }
        item {
            CaltaZaPager(viewModel, caltaZa, fm, goalData, pagerState, LinkedHashSet(tags))
        }
    }
}

/**
 * The same page in a goal fragment's compose view, drawn on [bgColor]: the fragment hands over
 * the images and the filter to open first from its arguments.
 */
@Composable
fun renderGoalPageWithLazyList(
    viewModel: GoalAllCaltaZaListViewModel,
    model: GoalAllCaltaZaPageModel,
    goalId: String,
    goalTitle: String,
    fragmentManager: FragmentManager,
    lightImageUrl: String,
    darkImageUrl: String,
    selectedFirstOptionKey: String,
    bgColor: Color
) {
    Box(modifier = Modifier.fillMaxWidth().background(bgColor)) {
        renderGoalPage(
            viewModel, model, goalId, goalTitle, fragmentManager,
            lightImageUrl, darkImageUrl, selectedFirstOptionKey
        )
    }
}
