/*
 * Draws one study note as a tappable full-width card, with the title and an optional note-count
 * caption on the left and a grey lock icon on the right. The card holds no state, and a tap only
 * invokes the caller's onClick, so the caller decides what a click does.
 */
package app.drariro.ui

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dornerio.tbapp.bralara.R
import goal.GoalData
import goal.studynotes.model.StudyNoteData
import theme.Grey800
import app.theme.captionTextStyle
import app.theme.cardShadow
import app.theme.titleTextStyle
import ui.border.coloredShadow

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun StudyNoteCard(
    studyNoteData: StudyNoteData,
    goalData: GoalData,
    onClick: () -> Unit
) {
    val context = LocalContext.current as Activity

    // Each card is inset 16dp on both sides with 8dp below it, so stacked cards sit 8dp apart; it
    // has 12dp rounded corners over a shadow tinted by the theme's cardShadow color.
    Card(
        backgroundColor = MaterialTheme.colors.surface,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
            .coloredShadow(MaterialTheme.colors.cardShadow, 0.12f, 3.dp, 8.dp, 1.dp, 0.dp),
        shape = RoundedCornerShape(12.dp),
        onClick = {
            onClick()
        }
    ) {
        // SpaceBetween pushes the text column to the start and the lock icon to the end, and both
        // are centred vertically.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.padding(start = 16.dp, bottom = 16.dp)
            ) {
                // The title carries the 16dp top padding, which together with the column's 16dp
                // bottom padding sets the card's height.
                Text(
                    text = studyNoteData.title,
                    textAlign = TextAlign.Start,
                    color = MaterialTheme.colors.onSurface,
                    modifier = Modifier.padding(top = 16.dp),
                    style = titleTextStyle
                )
                // The caption appears for any non-blank count, so "12" reads "12 PDF Notes"; this
                // composable does no numeric check of its own.
                val notesCount = studyNoteData.notesCount
                if (notesCount != null) {
                    if (!notesCount.isBlank()) {
                        Text(
                            text = "$notesCount PDF Notes",
                            textAlign = TextAlign.Start,
                            color = Grey800,
                            modifier = Modifier.padding(top = 8.dp),
                            style = captionTextStyle
                        )
                    }
                }
            }

            // The lock icon is drawn for every note, whatever the note's data.
            Image(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(20.dp),
                painter = painterResource(id = R.drawable.ic_lock_grey),
                contentDescription = "",
                contentScale = ContentScale.FillHeight
            )
        }
    }
}
