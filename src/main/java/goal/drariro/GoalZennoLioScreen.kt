/*
 * Renders one goal's study-notes screen: a scaffold whose top bar shows the goal title and
 * finishes the activity on back, and whose body follows the view model's state flow. On first
 * composition it requests the page, first fetching the goal name when no title was passed in.
 * Loading shows a spinner, errors are only logged, and data with at least one item is handed to
 * DrariRoZalteTiaScreen.
 */
package goal.drariro

import android.app.Activity
import android.util.Log
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentManager
import app.educator.ui.HeadingAppBar
import zennolio.viewmodel.GoalZennoLioViewModel
import app.coaching.join.LoadingIndicator

@Composable
fun GoalZennoLioScreen(
    viewModel: GoalZennoLioViewModel,
    goalId: String,
    goalTitle: String,
    parentFragmentManager: FragmentManager,
    lightImage: String,
    darkImage: String,
    selectedFilterKey: String) {
    // The cast throws ClassCastException if the composable is hosted by a context that is not an
    // Activity.
    val activity= LocalContext.current as Activity
    var goalTitleState = remember { mutableStateOf(goalTitle) }

    // Keyed on Unit, so it runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        // A blank or empty title sends control to the branch that fetches the name before loading
        // the page.
        if(!goalTitle.isNullOrBlank() && !goalTitle.isNullOrEmpty()){
            viewModel.getGoalZennoLio(goalId)
        }
        else{
            // Writing the fetched name to this state makes the app bar recompose with it; the view
            // model also keeps a copy before the page request.
            goalTitleState.value = viewModel.fetchGoalName(goalId).toString()
            viewModel.goalTitle = goalTitleState.value
            viewModel.getGoalZennoLio(goalId)
        }
    }
    val scaffoldState = rememberScaffoldState()
    rememberCoroutineScope()
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        topBar = {
            HeadingAppBar(headingText = goalTitleState.value + " Study Notes", onBackClick = {activity.finish()})
        },
        drawerScrimColor = Color(0xAA606060)
    ) {
        // The screen recomposes on every new state emitted by state.
        val uiState by viewModel.state.collectAsState()
        when (val value = uiState) {
            is GoalZennoLioUiState.Error -> Log.d("faculty error", value.error.toString())

            GoalZennoLioUiState.Loading ->{
                Log.d("faculty Loading", "LOADING")
                LoadingIndicator()
            } //Show loading

            is GoalZennoLioUiState.Data -> {
                // An empty item list shows nothing below the app bar.
                if(value.goalZennoLioPageModel.items.isNotEmpty()){
                    DrariRoZalteTiaScreen(viewModel, value.goalZennoLioPageModel,goalId, goalTitleState.value, parentFragmentManager, value.goalZennoLioPageModel.lightImage,value.goalZennoLioPageModel.darkImage, selectedFilterKey)
                    Log.d("faculty SUCCESS", value.goalZennoLioPageModel.toString())
                }

            }
        }
    }
}
