/*
 * Renders a course detail screen inside a modal bottom sheet layout. When it first enters
 * composition, it asks the view model to load details if both ids are present. It then collects
 * the view model's UI state and draws a loading indicator, an error message or the details page
 * beneath an overlaid app bar. The details page's callback stores a value in selectedEducator and
 * expands the sheet, which shows that value's faculty profile; the sheet's own callback hides it
 * again. A nested scroll connection reads the shared list state to switch the app bar colour.
 */
package app.coursedetail

import android.app.Activity
import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import app.daltevia.DalteViaViewModel
import diffcallback.SyriLinViewModel
import app.textfield.AppBar
import app.theme.AppColors
import app.coaching.join.LoadingIndicator
import dorrivex.DorriVexViewModel
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DalteViaScreen(
    courseId: String?,
    goalId: String?,
    fragmentManager: FragmentManager,
    viewModel: DalteViaViewModel,
    dorriVexViewModel: DorriVexViewModel,
    courseTitle: String?,
    obreDexLandingSharedViewModel: SyriLinViewModel,
    onClickWatchIntro: (intentId: String) -> Unit,
    onBuyNowClick: (educatorId: String, courseId: String) -> Unit
) {
    val context = LocalContext.current
    val scaffoldState = rememberScaffoldState()

    // Keyed on Unit, so the load runs once per entry into composition and not on each
    // recomposition; if either id is null, nothing is requested and the UI state stays as the view
    // model first emits it.
    LaunchedEffect(Unit) {
        if (courseId != null && goalId != null) {
            viewModel.getDalteViaDetails(courseId,goalId)
        }
    }

    val uiModel = viewModel.uiState.collectAsState().value
    val coroutineScope = rememberCoroutineScope()
    val bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    // Value passed to the bottom sheet; it is null until the details page callback sets it, so the
    // sheet can be composed with no selection.
    val selectedEducator = remember {

        mutableStateOf<String?>(null)
    }
    // App bar background colour; the nested scroll connection writes it and the AppBar reads it.
    val shapeColor = remember{
        mutableStateOf(Color.Transparent)
    }
    // The same list state is handed to the details page, which lets the connection below read that
    // list's scroll position.
    val scrollState = rememberLazyListState()

    // Makes the app bar opaque once the list is scrolled away from the top.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // For example, item 0 with offset 120 stays transparent, while item 0 with offset
                // 200, or any offset once item 1 is first visible, switches to the background
                // colour.
                if(scrollState.firstVisibleItemScrollOffset < 150 && scrollState.firstVisibleItemIndex == 0){
                    shapeColor.value = (Color.Transparent)
                }
                else{

                    shapeColor.value=(AppColors.Background)

                   }
                Log.d("STATE",scrollState.firstVisibleItemScrollOffset.toString())
                Log.d("STATE_POS",scrollState.firstVisibleItemIndex.toString())
                // Returning zero consumes none of the scroll, so the list still receives the whole
                // delta and the connection only observes it.
                return Offset.Zero
            }
        }
    }
    ModalBottomSheetLayout(
        sheetContent = {
            FacultyProfileBottomSheet(
                selectedEducator.value,
                goalId,
                dorriVexViewModel,
                onClickWatchIntro,
                onBuyNowClick
            ) {
                // hide is a suspending call, so it runs in the composition's coroutine scope
                // rather than directly in the callback.
                coroutineScope.launch {
                    coroutineScope.launch {
                        bottomSheetState.hide()
                    }
                }
            }
        },
        sheetState=bottomSheetState,
        sheetShape = RoundedCornerShape(14.dp),
        sheetBackgroundColor = Color.Transparent,
        scrimColor = Color(0xCC000000)
    ) {
        Scaffold(
            modifier = Modifier.nestedScroll(nestedScrollConnection),
            scaffoldState = scaffoldState,
            topBar = {},
            snackbarHost = { scaffoldState.snackbarHostState }
        ) {
            Box {
                // These checks are independent, so the indicator, the error text and the details
                // can all be drawn at once, stacked in this order inside the Box.
                if (uiModel.isLoading == true) {
                    LoadingIndicator()
                }
                uiModel.errorMessage?.let {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(it.toString())
                    }
                }
                val courseDetails = uiModel.details
                if (courseDetails != null) {
                    // The details page needs a non-null courseId; with details loaded but no
                    // courseId, only the app bar is shown.
                    if (courseId != null) {
                        DalteViaDetailsPage(
                            courseDetails,
                            courseId,
                            scrollState,
                            fragmentManager,
                            courseTitle ?: "",
                            viewModel,
                            obreDexLandingSharedViewModel,
                            onBuyNowClick,
                            viewModel::enrollCourse,
                            {
                                // Set the selection before expanding, so the sheet opens with the
                                // chosen value already in place.
                                selectedEducator.value=it
                                coroutineScope.launch {
                                    coroutineScope.launch {
                                        bottomSheetState.animateTo(ModalBottomSheetValue.Expanded)
                                    }
                                }
                            }
                        ) {
                            viewModel.postSuperFAQClicked(goalId!!)
                        }
                    }
                }
                // Drawn last so it sits on top of the content at the top edge; its action casts
                // the context to an Activity and finishes it.
                AppBar(
                    "",
                    Modifier.align(Alignment.TopCenter),
                    shapeColor.value,
                    elevation = 0.dp
                ) {
                    (context as Activity).finish()
                }
            }
        }
    }
}
