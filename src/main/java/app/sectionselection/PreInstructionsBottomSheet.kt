package app.sectionselection

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable

/**
 * The section sheet of the pre-instructions screen: it shows the sections of [selectedBucketId]
 * over [content], and [onAddClick] gets the bucket id when its choice is added.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PreInstructionsBottomSheet(
    selectedBucketId: String?,
    sheetState: ModalBottomSheetState,
    viewModel: PreInstructionsViewModel,
    scaffoldState: ScaffoldState,
    onAddClick: (String) -> Unit,
    content: @Composable () -> Unit
) {
    SectionSelectionBottomSheet(
        bucket = selectedBucketId,
        sheetState = sheetState,
        viewModel = viewModel,
        scaffoldState = scaffoldState,
        onAddClick = onAddClick,
        content = content
    )
}
