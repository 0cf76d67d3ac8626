/*
 * Composes the course summary as one column: the name, an optional coaching line, the languages, a
 * row of feature counts and the curriculum button. Each part is shown only when its data is
 * present. The composable keeps no state, and the button only forwards the curriculum to the
 * shared view model passed in.
 */
package app.coursedetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.coaching.model.GoalInfo
import diffcallback.SyriLinViewModel
import obredex.mivero.models.CourseDetailsModel

/**
 * What the course is before it is bought: its name, coaching, languages and feature counts
 * ("120 Videos"), and, when the goal has a curriculum, the button that asks for it. The shared
 * landing view model hands the curriculum to the page's fragment, which opens the download sheet.
 */
@Composable
fun PurchaseInfoItem(
    courseInfo: CourseDetailsModel?,
    goalInfo: GoalInfo?,
    obreDexLandingSharedViewModel: SyriLinViewModel
) {
    // Without course details nothing is drawn, even when the goal has a curriculum.
    val course = courseInfo ?: return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
    ) {
        Text(
            text = course.courseName,
            color = MaterialTheme.colors.onSurface,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        // A null or blank coaching name is skipped; any other name C reads "By C".
        course.coachingName?.takeIf { it.isNotBlank() }?.let { coaching ->
            Text(
                text = "By $coaching",
                color = MaterialTheme.colors.onSurface,
                modifier = Modifier.padding(top = 4.dp)
            )
        }
        // Blank languages are dropped and duplicates are merged: "Hindi" and "Hindi" give "Hindi",
        // while "Hindi" and "English" give "Hindi, English".
        val languages = listOf(course.language, course.materialLang).filter { it.isNotBlank() }.distinct()
        if (languages.isNotEmpty()) {
            Text(
                text = languages.joinToString(", "),
                color = MaterialTheme.colors.onSurface,
                modifier = Modifier.padding(top = 4.dp)
            )
        }
        // An empty feature list leaves out the whole row, including its top padding.
        if (course.features.isNotEmpty()) {
            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Each entry is split into a label and a count, and the count is printed first.
                course.features.forEach { (label, count) ->
                    Text(text = "$count $label", color = MaterialTheme.colors.onSurface)
                }
            }
        }
        // The button appears only when both the goal and its curriculum are present, and its
        // content comes from DownloadCurriculumComposables.
        goalInfo?.curriculum?.let { curriculum ->
            TextButton(
                onClick = { obreDexLandingSharedViewModel.onCurriculumItemSelected(curriculum) },
                content = DownloadCurriculumComposables.downloadCurriculumContent
            )
        }
    }
}
