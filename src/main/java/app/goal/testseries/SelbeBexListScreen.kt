/*
 * Renders a goal's test-series page from the view model's state flow and starts the load once per
 * goal id. On success it shows an optional pitch image above one TestSeries card per item. Every
 * card shares one GoalData built from the goal's id, title and cheapest subscription. While
 * loading, a full-screen loader shows; an error is only logged.
 */
package app.goal.testseries

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import app.utils.ThemeHelper
import coil.compose.rememberImagePainter
import components.ProgressLoader
import goal.GoalData
import goaltest.SelbeBexListViewModel
import testseries.ui3.TestSeries

/**
 * A goal's test series page: the goal's pitch image, then one card a test series. The images the
 * caller passes win over the page's own when both are present.
 */
@Composable
fun SelbeBexListScreen(
    viewModel: SelbeBexListViewModel,
    goalId: String,
    goalTitle: String,
    parentFragmentManager: FragmentManager,
    lightImage: String,
    darkImage: String
) {
    // Keyed on the goal, so the page loads once for it.
    LaunchedEffect(goalId) {
        viewModel.getSelbeBexListPageData(goalId)
    }
    // collectAsState recomposes the page on every state change, and the when covers all three
    // SelbeBexPageState cases.
    when (val state = viewModel.state.collectAsState().value) {
        is SelbeBexPageState.Success -> {
            val page = state.data
            // Both given images must be non-blank. If only the light one is given, the dark theme
            // still gets page.pitchImageDark and the light theme page.pitchImageLight.
            val useGiven = lightImage.isNotBlank() && darkImage.isNotBlank()
            val pitchImage = when {
                ThemeHelper.isDarkTheme() -> if (useGiven) darkImage else page.pitchImageDark
                else -> if (useGiven) lightImage else page.pitchImageLight
            }
            // The same GoalData goes to every card, so each card carries this goal and its
            // cheapest plan.
            val goalData = GoalData(goalId, goalTitle, page.cheapestSubscriptionOfGoal)
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // A blank image adds no item, so the cards start at the top.
                if (pitchImage.isNotBlank()) {
                    item {
                        Image(
                            painter = rememberImagePainter(pitchImage),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(160.dp),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
                items(page.items) { testSeries ->
                    TestSeries(viewModel, testSeries, parentFragmentManager, goalData)
                }
            }
        }
        is SelbeBexPageState.ErrorState -> {
            // No error view is drawn, so the page stays empty after a failed load.
            Log.d("SelbeBex error", state.error.toString())
        }
        SelbeBexPageState.LoadingState -> {
            ProgressLoader(modifier = Modifier.fillMaxSize())
        }
    }
}
