/*
 * Builds two composables for a section-selection screen. SummaryContent counts subjects and total
 * test duration from the subject groups it receives, and shows both above a save button. It hands
 * the same count to SaveClickAction for the click and to SaveButtonLabel for the look. SectionRow
 * draws one checkable section card. Tapping the card or its checkbox reports a toggled copy of the
 * Bucket through onCheckBoxClicked. Neither composable stores state, so the caller must pass in
 * updated data to see changes.
 */
package app.sectionselection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.textfield.isDarkTheme as isDarkMode

import model.Bucket
import model.SubjectGroup

import theme.BodyTextStyle
import theme.CardBackgroundDark
import theme.CardBackgroundLight
import theme.FooterBackgroundLight
import theme.highlightText
import theme.sectionText

@ExperimentalMaterialApi
@Composable
fun SummaryContent(
    summaryData: List<Any>?,
    onSaveAndProceedClick: () -> Unit
) {
    // Both totals are rebuilt from summaryData on every recomposition and start at zero.
    var subCount = 0
    var total = 0
    // Sum the subject count and the total test duration over all subject groups
    summaryData?.let {
        // Entries that are not SubjectGroup are ignored. A null list leaves both counts at zero.
        summaryData.forEach { bucket ->
            if (bucket is SubjectGroup) {
                // The group's duration is counted once per subject, so a group with duration 30
                // and 3 subjects adds 90 minutes.
                total += (bucket.duration * bucket.subjects.size)
                subCount = subCount + bucket.subjects.size
            }
        }
    }

    Card(
        shape = RoundedCornerShape(1.dp),
        elevation = 5.dp
    ) {

        Column(
            modifier = Modifier.background(if (isDarkMode()) CardBackgroundDark else FooterBackgroundLight)
        ) {

            // With no subjects the summary line is left out, and only the button, in its disabled
            // colour, is shown.
            if (subCount != 0) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 14.dp)
                ) {
                    val subjectsText = buildAnnotatedString {
                        append("Subjects : ")
                        withStyle(SpanStyle(color = MaterialTheme.colors.highlightText)) {
                            append(subCount.toString())
                        }
                    }
                    Text(
                        text = subjectsText,
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .align(Alignment.CenterStart)
                    )

                    val durationText = buildAnnotatedString {
                        append("Total Test Duration : ")
                        // This key must match the "clockImg" entry in inlineContent. The icon is
                        // drawn inside a 12 sp square placeholder, centred on the text line.
                        appendInlineContent("clockImg")
                        withStyle(SpanStyle(color = MaterialTheme.colors.highlightText)) {
                            append(" $total min")
                        }
                    }
                    val inlineContent = mapOf(
                        "clockImg" to InlineTextContent(
                            Placeholder(12.sp, 12.sp, PlaceholderVerticalAlign.Center)
                        ) {
                            Icon(imageVector = Icons.Outlined.Schedule, contentDescription = null)
                        }
                    )
                    Text(
                        text = durationText,
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .align(Alignment.CenterEnd),
                        inlineContent = inlineContent
                    )
                }
            }

            Row {
                // The card always takes clicks, but SaveClickAction forwards them only when
                // subCount is above zero.
                Card(
                    onClick = SaveClickAction(subCount, onSaveAndProceedClick)::onSaveClick,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                    shape = RoundedCornerShape(8.dp)
                ) {
                    SaveButtonLabel(subCount).renderLabel()
                }
            }
        }
    }
}


@ExperimentalMaterialApi
@Composable
fun SectionRow(
    sectionsData: Bucket,
    bucketId: String,
    onCheckBoxClicked: (bucket: Bucket, bucketId: String, isChecked: Boolean) -> Unit
) {
    Column {

        // A card tap flips the current isChecked. The caller gets a copy with the new value plus
        // the same value as a flag, and sectionsData is left unchanged.
        Card(
            onClick = {
                onCheckBoxClicked(
                    sectionsData.copy(isChecked = !sectionsData.isChecked),
                    bucketId,
                    !sectionsData.isChecked
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            shape = RoundedCornerShape(8.dp),
            backgroundColor = if (isDarkMode()) CardBackgroundDark else CardBackgroundLight,
            elevation = 0.dp
        ) {

            Row(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 11.dp, bottom = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // A checkbox tap sends the value from the checkbox through CheckedChangeAction, so
                // the caller gets the same callback as from a card tap.
                Checkbox(
                    checked = sectionsData.isChecked,
                    onCheckedChange = CheckedChangeAction(onCheckBoxClicked, sectionsData, bucketId)::onCheckedChange
                )
                Text(
                    text = sectionsData.name,
                    color = MaterialTheme.colors.sectionText,
                    style = BodyTextStyle
                )
            }
        }
    }
}
