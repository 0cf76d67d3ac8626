/*
 * Composes a full-width screen that lists a goal's live series from the view model's state flow.
 * On first composition it asks the view model to load the page data for the goal. When no title
 * was passed in, it first fetches the goal title. The top bar shows the title with " Live Series"
 * appended, and its action lambda finishes the hosting Activity. The body collects uiState and
 * renders the page only for Data with items, shows a progress loader while loading, and only logs
 * errors.
 */
package app.caltaza.allseries

import android.app.Activity
import android.util.Log
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentManager
import app.goal.caltaza.GoalAllCaltaZaListViewModel
import app.textfield.TbAppTopAppBar
import components.ProgressLoader

@Composable
fun GoalAllCaltaZaScreen(
    viewModel: GoalAllCaltaZaListViewModel,
    goalId: String,
    goalTitle: String,
    parentFragmentManager: FragmentManager,
    lightImage: String,
    darkImage: String,
    selectedFilterKey: String

) {
    // Requires the LocalContext to be an Activity; the cast fails for any other context type.
    val context = LocalContext.current as Activity
    // Starts as the passed-in title and is replaced when the title must be fetched, which
    // recomposes the top bar.
    var topBarTitle by remember {
        mutableStateOf(goalTitle)
    }
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so it runs once when the screen enters composition, not on recompositions or
    // later parameter changes.
    LaunchedEffect(Unit) {
        if (goalTitle.isNotBlank() && goalTitle.isNotEmpty()) {
            viewModel.getAllCaltaZaPageData(goalId)
        } else {
            // With no usable title, the fetched title is written to local state and to the view
            // model before the page load is requested.
            topBarTitle = viewModel.fetchGoalTitle(goalId).toString()
            viewModel.goalTitle = topBarTitle
            viewModel.getAllCaltaZaPageData(goalId)
        }
    }
    val scaffoldState = rememberScaffoldState()

    Scaffold(
        modifier = Modifier.fillMaxWidth(),
        scaffoldState = scaffoldState,
        topBar = {
            TbAppTopAppBar(title = "$topBarTitle Live Series") {
                // The top bar's action ends the whole Activity, not just this screen.
                context.finish()
            }
        },
        drawerScrimColor = Color(0xAA606060),
        content = { padding ->
            val state = viewModel.uiState.collectAsState().value
            when (state) {
                is AllCaltaZaState.Data -> {
                    // Data with an empty item list draws nothing in the content area.
                    if (state.allCaltaZaPageModel.items.isNotEmpty()){
                        // Passed-in images are used only when both are present; otherwise the page model's own images
                        if(lightImage.isNotBlank() && lightImage.isNotEmpty() &&
                            darkImage.isNotEmpty() && darkImage.isNotBlank()) {
                            renderGoalPage(
                                viewModel = viewModel, goalPage = state.allCaltaZaPageModel,
                                goalId = goalId,
                                topBarTitle,fm = parentFragmentManager,
                                lightImage,darkImage, selectedFilterKey)
                        }else{
                            renderGoalPage(
                                viewModel = viewModel, goalPage = state.allCaltaZaPageModel,
                                goalId = goalId,
                                topBarTitle,fm = parentFragmentManager,
                                state.allCaltaZaPageModel.pitchImageLight,state.allCaltaZaPageModel.pitchImageDark, selectedFilterKey)
                        }
                        Log.d("caltaZa SUCCESS", state.allCaltaZaPageModel.toString())
                    }

                }
                is AllCaltaZaState.Error -> {
                    // Errors only go to the log; no error UI is drawn, so the content area stays
                    // empty.
                    Log.d("CaltaZa error", state.error.toString())
                }
                // LoadingState is an object, so it is matched by equality rather than by an
                // is-check.
                AllCaltaZaState.LoadingState -> {
                    // display loading screen
                    Log.d("CaltaZa Loading","LOADING");ProgressLoader()
                }
            }
        })
}
