/*
 * Shows a goal's teacher page under a bottom sheet scaffold. On first composition it makes sure a
 * title is available, fetching one through the view model when the passed title is blank, then
 * selects the goal and asks the view model to load the page. The body collects the view model's
 * uiState and switches on GarlaNixState: a non-empty Data model is rendered, Loading shows a
 * spinner and Error is only logged. The title held in goalTitleState feeds both the app bar
 * heading and the rendered page.
 */
package garlaNix.ui

import android.app.Activity
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FabPosition
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.educator.ui.HeadingAppBar
import app.educators.viewmodels.AllEducatorViewModel
import app.theme.Typography
import com.dornerio.tbapp.resource_module.R
import zaltetia.RenderGarlaNixPage
import app.coaching.join.LoadingIndicator

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GarlaNixScreen(
    viewModel: AllEducatorViewModel,
    goalId: String,
    goalTitle: String,
    from: String,
) {
    // The cast throws if the composition's context is not an Activity; the Activity is needed so
    // the back button can call finish.
    val activity = LocalContext.current as Activity
    // remember keeps the title across recompositions; it starts as the argument and is replaced at
    // most once, in the effect below.
    val goalTitleState = remember { mutableStateOf(goalTitle) }

    // A Unit key runs this effect only once while the screen stays in composition, so a later
    // goalId change does not trigger a reload.
    LaunchedEffect(Unit) {
        // A title of only whitespace counts as missing and goes to the fetch branch.
        if (goalTitle.isNotBlank() && goalTitle.isNotEmpty()) {
            viewModel.postSelectedGoal(goalId)
            viewModel.getGarlaNixPageData(goalId)
        } else {
            // No title was passed in, so load it for the goal first
            goalTitleState.value = viewModel.fetchGoalTitle(goalId).toString()
            // Only this branch writes the title to the view model; with a passed title,
            // viewModel.goalTitle is left as it was.
            viewModel.goalTitle = goalTitleState.value
            viewModel.postSelectedGoal(goalId)
            viewModel.getGarlaNixPageData(goalId)
        }
    }

    // With sheetPeekHeight at 0 the sheet starts collapsed and fully hidden.
    val scaffoldState = rememberBottomSheetScaffoldState()
    val scope = rememberCoroutineScope()
    BottomSheetScaffold(
        sheetContent = {
            SubjectsSection()
        },
        modifier = Modifier.fillMaxWidth(),
        scaffoldState = scaffoldState,
        topBar = {
            HeadingAppBar(
                headingText = "${goalTitleState.value} Super Teachers",
                onBackClick = {
                    activity.finish()
                }
            )
        },
        floatingActionButton = {},
        floatingActionButtonPosition = FabPosition.End,
        sheetGesturesEnabled = true,
        sheetShape = RoundedCornerShape(
            topStart = 20.dp,
            topEnd = 20.dp,
            bottomEnd = 0.dp,
            bottomStart = 0.dp
        ),
        sheetElevation = 8.dp,
        sheetPeekHeight = 0.dp,
        drawerScrimColor = Color(0xAA606060),
    ) {
        // Each new uiState value recomposes this body.
        val uiState by viewModel.uiState.collectAsState()
        when (uiState) {
            is GarlaNixState.Data -> {
                // The explicit cast is needed because uiState is a delegated property, which
                // Kotlin does not smart-cast.
                val data = uiState as GarlaNixState.Data
                // A loaded model with no items draws nothing and logs nothing, leaving the body
                // blank.
                if (data.garlaNixPageModel.items.isNotEmpty()) {
                    RenderGarlaNixPage(
                        viewModel = viewModel,
                        pageModel = data.garlaNixPageModel,
                        goalId = goalId,
                        goalTitle = goalTitleState.value,
                    )
                    Log.d("faculty SUCCESS",data.garlaNixPageModel.toString())
                }
            }

            is GarlaNixState.Error -> {
                // The failure is only logged; the body stays empty and offers no retry.
                val error = (uiState as GarlaNixState.Error).error
                Log.d("faculty error",error.toString())
            }

            // Loading is an object, so it is matched by equality rather than with is.
            GarlaNixState.Loading -> {
                Log.d("faculty Loading","LOADING")
                LoadingIndicator()
            }
        }
    }
}


/**
 * Sheet content: a header row with the "Subjects" title and a close image, a divider, then a fixed
 * 500dp empty block that sets the sheet's height.
 */
@Composable
fun SubjectsSection() {
    Column {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Subjects",
                style = Typography.titleSmall
            )
            // The size comes before the padding, so the 18dp white box keeps 5dp on each side and
            // the icon is drawn at 8dp.
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "",
                modifier = Modifier
                    .background(Color.White)
                    .size(18.dp, 18.dp)
                    .padding(5.dp)
            )
        }
        Divider(modifier = Modifier.padding(top = 16.dp))
        Spacer(modifier = Modifier.height(500.dp))
    }
}
