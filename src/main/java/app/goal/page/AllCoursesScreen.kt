/*
 * Shows the courses page for one goal. On first composition it loads the page data through the
 * view model and records a visit event, fetching the goal title first when none was passed in. The
 * page is a bottom-sheet scaffold: its hidden sheet holds a subjects header, and its body follows
 * the view model's courses flow. The body draws the goal page, a loading indicator, or only a log
 * line. The analytics helpers pack the visit details into a payment-result attribute object.
 */
package app.goal.page

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager

import app.educator.ui.HeadingAppBar
import theme.titleSmall
import analytics.payment.PaymentResultState
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.GlobalCourseVisitedEvent
import com.dornerio.tbapp.resource_module.R
import app.coaching.join.LoadingIndicator
import courses.goal.GoalAllCoursesViewModel

// Content of the subjects bottom sheet.
@Composable
fun AllCoursesScreen() {
    // The header row and divider sit above a fixed 500 dp spacer, which sets the sheet's height
    // once it is expanded.
    Column {
        Row(modifier = Modifier.padding(16.dp)) {
            Text(
                text = "Subjects",
                style = titleSmall
            )
            // Modifiers apply in order, so the 18 dp size includes the 5 dp padding, leaving an 8
            // dp icon on a white square.
            Image(
                painter = painterResource(id = R.drawable.ic_close),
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

/**
 * BottomSheetScaffold needs the ExperimentalMaterialApi opt-in. The screen must be hosted in an
 * Activity because the local context is cast to one. selectedFilterKey and parentFragmentManager
 * go straight to GoalPageScreen, and from is used only for analytics.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GoalAllCoursesScreen(
    viewModel: GoalAllCoursesViewModel,
    goalId: String,
    goalTitle: String,
    parentFragmentManager: FragmentManager,
    lightImage: String,
    darkImage: String,
    selectedFilterKey: String,
    from: String,
    ) {
    // The activity is both the target of the app bar's back action and the context for the
    // analytics event.
    val activity = LocalContext.current as Activity
    // Holds the title shown in the app bar; it starts as the passed title and is replaced when the
    // title has to be fetched.
    val goalTitleState = remember { mutableStateOf(goalTitle) }
    // Keyed on Unit, so this runs once when the screen enters composition; later changes to goalId
    // or goalTitle trigger no new fetch or visit event.
    LaunchedEffect(Unit) {
        // A title made only of spaces counts as missing and takes the fetch path.
        if(goalTitle.isNotBlank() && goalTitle.isNotEmpty()) {
            viewModel.getAllCoursesPageData(goalId = goalId)
            trackCoursesPageVisit(
                goalId,
                goalTitle,
                from,
                false, activity
            )
        } else {
            // The title is empty, fetch it using fetchGoalTitle
            goalTitleState.value = viewModel.fetchGoalTitle(goalId = goalId).toString()
            // The fetched title is stored on the view model before the page data is requested.
            viewModel.goalTitle = goalTitleState.value
            viewModel.getAllCoursesPageData(goalId = goalId)
            // Reports the fetched title rather than the blank one that was passed in.
            trackCoursesPageVisit(
                goalId,
                goalTitleState.value,
                from,
                false, activity
            )
        }
    }

    val scaffoldState = rememberBottomSheetScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    val sheetGesturesEnabled : Boolean = true
    val modifier = Modifier
        .fillMaxSize()
    // A zero peek height keeps the sheet fully hidden until it is expanded; gestures stay enabled
    // so it can be dragged once open.
    val sheetPeekHeight = 0.dp
    val corners = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp)
    val sheetElevation = 8.dp
    // ARGB value: alpha 0xAA is 170 of 255, about 67% opaque, over a mid gray.
    val sheetScrimColor = Color(0xAA606060)


    // The sheet shows the subjects content from CoursesComposables, and the floating button slot
    // gets an empty composable, so no button is drawn.
    BottomSheetScaffold(
        modifier = modifier,
        sheetElevation = sheetElevation,
        sheetShape = corners,
        drawerScrimColor = sheetScrimColor,
        sheetContent =  CoursesComposables.bottomSheetContent,
        scaffoldState = scaffoldState,
        sheetGesturesEnabled = sheetGesturesEnabled,
        sheetPeekHeight = sheetPeekHeight,
        topBar ={
            HeadingAppBar(headingText = "${goalTitleState.value} Courses",
                { activity.finish() })
                },
        floatingActionButton = CoursesComposables.placeholder,
        floatingActionButtonPosition = FabPosition.End
    ) {
        // Each new value from the courses flow recomposes this body and selects one of the
        // branches below.
        val pick = viewModel.coursesFlow.collectAsState().value
        when (pick) {
            is CoursesUiState.Data -> {
                // An empty item list draws nothing in the body, leaving only the app bar.
                if (pick.allCoursesPageModel.items.isNotEmpty()) {
                    // The caller's images are used only when both are non-blank. If either is
                    // blank, both come from the loaded model: lightImage "" with darkImage "x"
                    // still uses pitchImageLight and pitchImageDark.
                    if(lightImage.isNotBlank() && darkImage.isNotBlank()){
                        GoalPageScreen(
                            viewModel,
                            pick.allCoursesPageModel,
                            goalId,
                            goalTitleState.value,
                            parentFragmentManager,
                            lightImage,
                            darkImage,
                            selectedFilterKey,
                        )
                    } else {
                        GoalPageScreen(
                            viewModel,
                            pick.allCoursesPageModel,
                            goalId,
                            goalTitleState.value,
                            parentFragmentManager,
                            pick.allCoursesPageModel.pitchImageLight,
                            pick.allCoursesPageModel.pitchImageDark,
                            selectedFilterKey
                        )
                    }
                    // Logs each time this branch recomposes, not once per loaded result.
                    Log.d("Courses SUCCESS", pick.allCoursesPageModel.toString())
                } else {
                }
            }
            is CoursesUiState.Error -> {
                // Errors are only logged, and the body stays empty.
                Log.d("Courses error", pick.error.toString())
            }
            CoursesUiState.Loading -> {
                Log.d("Courses Loading", "LOADING")
                LoadingIndicator()
            }
            else -> { /* do nothing */
            }
        }

    }
}

/**
 * Forwards its arguments unchanged to the private sender; both calls in this screen pass isPaid as
 * false.
 */
fun trackCoursesPageVisit(
    zaltetiaId: String?,
    zaltetiaName: String?,
    from: String?,
    isPaid: Boolean,
    context: Context?,
) {
    sendCoursesPageVisitEvent(
        zaltetiaId,
        zaltetiaName,
        from,
        isPaid,
        context
    )
}

private fun sendCoursesPageVisitEvent(
    zaltetiaId: String?,
    zaltetiaName: String?,
    from: String?,
    isPaid: Boolean,
    context: Context?,
) {
    // PaymentResultState carries the attributes: status holds the id, method the name, success the
    // paid flag, errorCode the source screen, and provider a fixed label. Null strings become
    // empty strings.
    val attributes = PaymentResultState()
    attributes.status = zaltetiaId.orEmpty()
    attributes.method = zaltetiaName.orEmpty()
    attributes.success = isPaid
    attributes.provider = "ZalteTia All Courses"
    attributes.errorCode = from.orEmpty()
    val event = GlobalCourseVisitedEvent(
        "global_zaltetia_course_page_visited",
        attributes
    )
    // The nullable context is passed through to Analytics as it is.
    Analytics.trackEvent(event, context)
}
