/*
 * Shows a bottom sheet with a close button above an educator profile. When the faculty id changes,
 * it asks the view model to load the profile for that faculty and course. It then collects the
 * view model's state and draws the coaching content once the profile is present. Follow toggles go
 * back to the view model, while watch-intro and buy-now clicks pass straight to the caller's
 * callbacks.
 */
package app.coursedetail

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.coaching.join.CoachingScreenArrangement
import app.coaching.join.CoachingScreenContent
import dorrivex.DorriVexViewModel

@Composable
fun FacultyProfileBottomSheet(
    facultyId: String?,
    courseId: String?,
    viewModel: DorriVexViewModel,
    onClickWatchIntro: (String) -> Unit,
    onBuyNowClick: (String, String) -> Unit,
    onCloseClick: () -> Unit
) {

    // Keyed only on facultyId, so the request is not repeated when the sheet recomposes with the
    // same id, and a change of courseId alone does not start a new one.
    LaunchedEffect(facultyId) {
        Log.d("FACULTY_ID", facultyId.toString())
        // The profile is only requested when both ids are known
        if (facultyId != null && courseId != null) {
            viewModel.getDorriVex(
                educatorId = facultyId,
                goalId = courseId
            )
        }
    }
    val context = LocalContext.current
    // The delegate reads the latest state value, so each emission from the view model recomposes
    // the sheet.
    val uiState by viewModel.state.collectAsState()
    Column {
        // Close button
        Box(
            modifier = Modifier
                .size(26.dp)
                .align(Alignment.CenterHorizontally)
                .clip(CircleShape)
                .background(MaterialTheme.colors.background.copy(alpha = 0.7f))
                .clickable {
                    onCloseClick()
                },
            contentAlignment = Alignment.TopEnd
        ) {
            Icon(
                imageVector = Icons.Rounded.Close,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(4.dp),
                tint = MaterialTheme.colors.onBackground,
            )
        }
        val dorriVex = uiState.dorriVex
        // Until a profile arrives in the state, only the close button is drawn.
        if (dorriVex != null) {
            val purchaseState = uiState.purchaseState
            val courseInfo = uiState.courseInfo
            // Padding comes before clip, so the rounded 14 dp corners apply to the area inside the
            // 16 dp inset.
            val modifier = Modifier
                .padding(16.dp)
                .clip(shape = RoundedCornerShape(14.dp))
            val arrangement = CoachingScreenArrangement.Default
            // A null facultyId makes a follow toggle do nothing; otherwise the new checked value
            // and the id go to the view model.
            val onClickFollow = { isChecked: Boolean ->
                facultyId?.let { viewModel.followEducator(isChecked, facultyId) }
            }
            CoachingScreenContent(
                educatorData = dorriVex,
                modifier = modifier,
                arrangement = arrangement,
                onClickFollow = onClickFollow,
                onClickWatchIntro = onClickWatchIntro,
                onBuyNowClick = onBuyNowClick,
                purchaseState = purchaseState,
                courseInfo = courseInfo
            )
        }
    }

}
