/*
 * Loads the instructions for a test once and shows either a spinner, an error snackbar with a
 * retry label, or a scrollable list of buckets with a summary pinned at the bottom.
 * PreInstructionsScreen reads the view model's state and owns the modal bottom sheet. Tapping a
 * bucket stores its id and expands the sheet. The callback handed to PreInstructionsBottomSheet
 * calls selectBucket, clears the id and hides the sheet. Optional bucket toggles go straight to
 * the view model.
 */
package app.sectionselection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dornerio.tbapp.network.NetworkUtils
import app.theme.backgroundDark
import app.theme.backgroundLight
import app.textfield.isDarkTheme
import app.bucket.BucketItem
import app.ui.datepicker.ShowSnackBar as showSnackBarScaffold
import app.ui.datepicker.ShowSnackBar as showSnackBarWithRetry
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PreInstructionsScreen(
    viewModel: PreInstructionsViewModel,
    testId: String,
    scaffoldState: ScaffoldState,
    snackbarWithRetryHostState: SnackbarHostState,
    onSaveAndProceedClick: () -> Unit
) {
    val context = LocalContext.current
    rememberLazyListState()

    // Keyed on Unit, so the fetch runs when the screen enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.fetchInstructions(testId)
    }

    // collectAsState triggers a recomposition for each new state value, which reevaluates the
    // branch below.
    val state = viewModel.state().collectAsState().value
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Null means no bucket is open in the sheet. This uses remember, not rememberSaveable, so the
    // value is lost on a configuration change.
    val selectedBucketId = remember { mutableStateOf<String?>(null) }
    val coroutineScope = rememberCoroutineScope()

    BoxWithConstraints {
        PreInstructionsBottomSheet(
            selectedBucketId.value,
            sheetState,
            viewModel,
            scaffoldState,
            { bucketId ->
                viewModel.selectBucket(bucketId)
                // hide is a suspend call and needs a coroutine. The id is cleared before the sheet
                // starts hiding.
                coroutineScope.launch {
                    selectedBucketId.value = null
                    sheetState.hide()
                }
            }
        ) {
            // Branch order sets priority: loading wins over an error, and an error replaces the
            // bucket list entirely. Warnings and buckets only appear when the state is neither
            // loading nor failed.
            when {
                state.isLoading -> ProgressIndicator()
                state.error != null -> {
                    val errorMsg = NetworkUtils.getErrorMessage(context, state.error!!)
                    // Both import aliases name the same ShowSnackBar. Here it uses the dedicated
                    // retry host state rather than the scaffold's.
                    showSnackBarWithRetry(errorMsg, "Retry", snackbarWithRetryHostState)
                }
                else -> {
                    if (state.warning != null) {
                        val warningMsg = NetworkUtils.getErrorMessage(context, state.warning!!)
                        // A warning does not block the content. It is shown on the scaffold's
                        // snackbar host, and the buckets render below it.
                        showSnackBarScaffold(warningMsg, "", scaffoldState.snackbarHostState)
                    }
                    BucketSelectionContent(
                        buckets = state.buckets,
                        onSaveAndProceedClick = onSaveAndProceedClick,
                        onClickBucket = { bucketId ->
                            selectedBucketId.value = bucketId
                            coroutineScope.launch {
                                // The id is set before the animation starts, so the sheet already
                                // has the bucket when it expands.
                                sheetState.animateTo(ModalBottomSheetValue.Expanded)
                            }
                        },
                        onOptionalBucketClick = { bucketId, isSelected ->
                            viewModel.toggleOptionalBucket(bucketId, isSelected)
                        }
                    )
                }
            }
        }
    }
}

@Composable
fun BucketSelectionContent(
    buckets: List<Any>?,
    onSaveAndProceedClick: () -> Unit,
    onClickBucket: (String) -> Unit,
    onOptionalBucketClick: (String, Boolean) -> Unit,
) {
    rememberCoroutineScope()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(if (isDarkTheme()) backgroundDark else backgroundLight)
    ) {

        // The 140 dp bottom padding lets the last rows scroll clear of the summary box overlaid at
        // the bottom.
        LazyColumn(
            contentPadding = PaddingValues(bottom = 140.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            item {
                PreInstructionsTitle()
            }

            item {
                TestPatternInfo()
            }

            // Only BucketItem entries get a row, and other elements are skipped. A null list
            // leaves just the title and pattern info. SummaryContent still receives the whole
            // list, including the skipped elements.
            buckets?.forEach { bucket ->
                if (bucket is BucketItem) {
                    item {
                        renderSubjectItem(bucket, onClickBucket, onOptionalBucketClick)
                    }
                }
            }
        }

        // Save-and-proceed summary pinned to the bottom, over the list's bottom padding
        Box(Modifier.align(Alignment.BottomCenter)) {
            SummaryContent(buckets, onSaveAndProceedClick)
        }
    }
}

@Composable
fun ProgressIndicator() {
    // Only the width is filled, so the box is as tall as the spinner it centers.
    Box(
        Modifier
            .fillMaxWidth()
            .background(if (isDarkTheme()) backgroundDark else backgroundLight)
    ) {
        CircularProgressIndicator(
            Modifier.align(Alignment.Center)
        )
    }
}
