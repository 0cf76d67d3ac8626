/*
 * Wraps the caller's screen in a modal bottom sheet whose body is drawn from the view model's
 * state flow. When a non-null bucket arrives, the view model is told the subject. The sheet then
 * shows a header with the title and limits, a lazy list of section rows, and an Add card pinned to
 * the bottom. Checking a row first goes through a limit check that either shows a snackbar or
 * forwards the change to the view model, and Add hands the bucket back through onAddClick.
 */
package app.sectionselection

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.theme.AppColors
import app.theme.Typography
import app.textfield.isDarkTheme
import kotlinx.coroutines.launch

/**
 * A bottom sheet for users to select specific sections within a chosen subject.
 *
 * This composable creates a modal bottom sheet that displays a list of sections
 * for a specific subject and allows multiple selections. It integrates with a
 * `SectionSelectionViewModel` to fetch and manage data.
 *
 * @param bucket The id of the bucket whose sections are to be selected; when null, nothing is selected or added.
 * @param sheetState The state of the modal bottom sheet, used to show/hide it.
 * @param viewModel The ViewModel that provides the list of sections and handles selection logic.
 * @param scaffoldState The state of the main scaffold, used for showing Snackbar messages (e.g., when the selection limit is reached).
 * @param onAddClick A lambda function that is invoked when the "Add" button is clicked, passing back the bucket.
 * @param content A lambda that defines the main content of the screen that this bottom sheet attaches to.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SectionSelectionBottomSheet(
    bucket: String?,
    sheetState: ModalBottomSheetState,
    viewModel: SectionSelectionViewModel,
    scaffoldState: ScaffoldState,
    onAddClick: (String) -> Unit,
    content: @Composable () -> Unit
) {
    val context= LocalContext.current
    // Keyed on bucket, so this runs on first composition and again whenever bucket changes. A null
    // bucket is skipped, leaving whatever subject the view model already holds.
    LaunchedEffect(bucket) {
        if (bucket != null){
            viewModel.setSelectedSubject(bucket)
        }
    }
    val coroutineScope= rememberCoroutineScope()
    // Reading the collected value subscribes this composable, so every new state emitted by the
    // flow recomposes the sheet. The state may be null, as the safe calls below assume.
    val uiSectionState=viewModel.state.collectAsState().value
    // A null state or null sections list makes the list below emit no items.
    val list=uiSectionState?.sections

    // Showing and hiding is driven only by sheetState. The caller's content is drawn behind the
    // sheet and its scrim.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        sheetBackgroundColor = if(isDarkTheme()) AppColors.DarkBackground else AppColors.White,
        scrimColor = Color(0xCC000000),
        sheetContent = {
            if (uiSectionState?.sectionId.isNullOrEmpty())Text(text = "")
            else{
                // Header card, reached only when the state has a non-empty sectionId. With a null
                // state or an empty id, the sheet shows a single empty Text instead of the header,
                // list and Add card.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    backgroundColor = if(isDarkTheme()) AppColors.Selected else AppColors.White,
                    elevation = 10.dp
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Drag handle at the top of the sheet
                        Box(
                            modifier = Modifier
                                .padding(top = 12.dp)
                                .size(48.dp, 4.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(AppColors.SheetHandle)
                        )
                        // The state is non-null in this branch, because the branch requires a
                        // non-empty sectionId.
                        Text(
                            text = "Select Subjects in ${uiSectionState?.title}",
                            color = if(isDarkTheme()) AppColors.TextPrimary else AppColors.Black,
                            modifier=Modifier.align(Alignment.CenterHorizontally).padding(top = 24.dp),
                            textAlign = TextAlign.Center,
                            style = Typography.titleLarge
                        )
                        Text(
                            text =buildAnnotatedString {
                                // With maxSubjects 3 and minPerSubject 10, the line reads "Choose
                                // max 3 subjects", then the clock icon, then "10 min per subject".
                                append("Choose max ${uiSectionState?.maxSubjects} subjects  ")


                                // This id must match the key in inlineContent below. Compose uses
                                // that key to find the composable that replaces this span.
                                appendInlineContent("clockImg")


                                append(" ${uiSectionState?.minPerSubject} min per subject")
                            },
                            color = if(isDarkTheme()) Color(0xFFC6CCDA) else AppColors.Placeholder,
                            style = Typography.bodyMedium,
                            modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 16.dp),
                            textAlign = TextAlign.Center,
                            inlineContent = mapOf(
                                "clockImg" to InlineTextContent(
                                    Placeholder(12.sp, 12.sp, PlaceholderVerticalAlign.TextCenter)
                                ) {
                                    // The icon fills the 12sp square placeholder, which is centred
                                    // vertically on the text. Its null contentDescription leaves
                                    // it out of accessibility output.
                                    Image(painter = painterResource(id = R.drawable.ic_clock), contentDescription = null)
                                }
                            )
                        )
                    }
                }
                // The Box lets the Add card overlay the bottom of the list. The list's 64dp bottom
                // padding lets the last row scroll clear of the card.
                Box {
                    LazyColumn(
                        contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 64.dp)
                    ) {
                        // Adds one lazy item per non-null entry, in list order. Null entries get
                        // no item at all.
                        list?.forEach {bucketSubject->
                            if (bucketSubject!=null) {
                                item {
                                   // A row is composed only when bucket is non-null. The callback
                                   // blocks only checking: with 3 of 3 already selected, a fourth
                                   // check shows the snackbar and skips the view model, while
                                   // unchecking always goes through.
                                   if (bucket!=null) SectionRow(
                                        sectionsData = bucketSubject,
                                        bucketId = bucket,
                                        onCheckBoxClicked = { selectedSection,bucketId,isChecked->
                                            if (isChecked && uiSectionState!!.selectedCount >= uiSectionState.maxSubjects) {
                                                // showSnackbar suspends until the snackbar is
                                                // dismissed or times out, so it runs in a scope tied
                                                // to this composition rather than inside the click
                                                // lambda.
                                                coroutineScope.launch {
                                                    scaffoldState.snackbarHostState.showSnackbar(
                                                        message = "You can choose maximum of only ${uiSectionState.maxSubjects} subjects in this section!",
                                                        actionLabel = "Dismiss",
                                                        duration = SnackbarDuration.Short
                                                    )
                                                }
                                            } else {
                                                // The toggle and the selected count are handled by
                                                // the view model. The new state then flows back
                                                // through the collected state above.
                                                viewModel.onSectionSelected(selectedSection, bucketId)
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    }
                    // Clicking calls onAddClick only when bucket is non-null. The card itself does
                    // not hide the sheet; any hiding is left to the callback.
                    Card(
                        onClick = {
                            if (bucket!=null) onAddClick(bucket)
                        },
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(0.dp),
                        backgroundColor =if(isDarkTheme())AppColors.Selected else AppColors.White
                    ) {
                        // Uses the default text style, unlike the header texts, which take their
                        // colours and styles from the theme.
                        Text("Add")
                    }
                }
            }
        },
        content = content,
    )
}
