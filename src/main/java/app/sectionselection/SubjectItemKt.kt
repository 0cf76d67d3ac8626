/*
 * Draws one bucket as a tappable card with a summary row beneath it, from a BucketItem. The card
 * shows the bucket name and a comma-separated list of its chosen subjects, plus a checkbox for
 * optional buckets or an arrow for the others. The selected look is derived only from whether the
 * subject list is non-empty, through hasSubjects. Taps are passed to the two callbacks as the
 * bucket id and hold no state here, so the caller must supply an updated item for the card to
 * change. The summary row builds two annotated strings with inline tick and clock icons, holding
 * the subject-count text and the duration text.
 */
package app.sectionselection

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bucket.BucketItem
import app.textfield.isDarkTheme
import app.theme.AppColors
import app.theme.Typography
import com.dornerio.tbapp.test.R
import com.google.accompanist.flowlayout.FlowRow

/**
 * Colours, text and durations follow from three inputs: whether the bucket has subjects, whether
 * it is optional, and whether it is checked.
 */
@Composable
fun renderSubjectItem(
    item: BucketItem,
    onSelectBucket: (String) -> Unit,
    onOptionalBucketClick: (String, Boolean) -> Unit
) {
    val context: Context = LocalContext.current
    val hasSubject = !item.subjects.isEmpty()
    val expandedState = remember { mutableStateOf(true) }
    val size = item.subjects.size
    // This is true exactly when hasSubject is true, so the selected styling and the subject row
    // always appear together.
    val isSelected = hasSubjects(size)
    val baseModifier = Modifier
    val horizontalPadding = 16f
    val startPadding = horizontalPadding.dp
    val endPadding = horizontalPadding.dp
    // The 16dp side padding here is reused by the summary texts below, so their start and end line
    // up with the card edges.
    val columnModifier = baseModifier.padding(start = startPadding, top = 24f.dp, end = endPadding)

    // Column holding the card and the info row below it
    Column(modifier = columnModifier) {
        val border: BorderStroke
        if (isSelected) {
            border = BorderStroke(0.5f.dp, if (isDarkTheme()) AppColors.primaryDark else AppColors.primary)
        } else {
            border = BorderStroke(0.5f.dp, if (isDarkTheme()) AppColors.placeholder else AppColors.outline)
        }
        val backgroundColor: Color
        if (isSelected) {
            backgroundColor = if (isDarkTheme()) Color(134230970) else AppColors.primaryLight
        } else {
            backgroundColor = if (isDarkTheme()) AppColors.cardDark else AppColors.cardLight
        }
        val cardModifier = baseModifier.fillMaxWidth()
        val elevation = 10f.dp
        val shape = RoundedCornerShape(8f.dp)
        // An optional bucket is toggled by sending the opposite of its current isChecked. Any
        // other bucket reports only its id, and the caller decides what selection means.
        val onClick = {
            if (item.isOptional) {
                onOptionalBucketClick(item.id, !item.isChecked)
            } else {
                onSelectBucket(item.id)
            }
        }
        Card(
            onClick = onClick,
            modifier = cardModifier,
            shape = shape,
            backgroundColor = backgroundColor,
            border = border,
            elevation = elevation
        ) {
            // In dark theme a selected card paints this box transparent, so the card's own
            // background shows through. Otherwise the box repeats the card colour.
            val innerBackground: Color
            if (isSelected) {
                innerBackground = if (isDarkTheme()) Color.Transparent else AppColors.primaryLight
            } else {
                innerBackground = if (isDarkTheme()) AppColors.cardDark else AppColors.cardLight
            }
            val modifier = Modifier
            val padding = 16f
            val boxModifier = modifier.padding(padding.dp).background(innerBackground)

            // Box holding the subject texts and the checkbox or arrow
            Box(modifier = boxModifier, contentAlignment = Alignment.TopEnd) {
                // The texts are pinned to the centre-left of the box, while the checkbox or arrow
                // is pinned to the centre-right.
                val textColumnModifier = modifier.align(Alignment.CenterStart)

                // Column with the bucket name and the chosen subjects
                Column(modifier = textColumnModifier) {
                    val subjectsList = item.subjects
                    val titleColor: Color
                    // With no subjects the title is drawn in a muted colour in the bodyLarge
                    // style. Once subjects exist it takes the primary text colour in the smaller
                    // bodySmall style.
                    if (hasSubject) {
                        titleColor = AppColors.textPrimary(MaterialTheme.colors)
                    } else {
                        val darkTheme = isDarkTheme()
                        titleColor = if (darkTheme) AppColors.outline else AppColors.disabled
                    }
                    val name = item.name
                    // A null name shows as an empty title rather than failing.
                    val title = name ?: ""
                    Text(
                        text = title,
                        color = titleColor,
                        style = if (hasSubject) Typography.bodySmall else Typography.bodyLarge
                    )
                    // The subject row is added only when there are subjects.
                    if (hasSubject) {
                        // Each subject is its own Text, so FlowRow can wrap long lists between
                        // names.
                        FlowRow {
                            subjectsList.forEachIndexed { index, subject ->
                                // Every subject but the last is followed by a comma
                                var label = ""
                                // For the subjects A, B and C the labels come out as "A, ", "B, "
                                // and "C". A null subject or name gives an empty label, but it
                                // still gets the comma if it is not last.
                                if (index == subjectsList.size - 1) {
                                    label = subject?.name ?: ""
                                } else {
                                    label = subject?.name ?: ""
                                    label = label + ", "
                                }
                                Text(
                                    text = label,
                                    color = AppColors.textPrimary(MaterialTheme.colors),
                                    style = Typography.bodyLarge
                                )
                            }
                        }
                    }
                }
                if (item.isOptional) {
                    // Unlike the card tap, the checkbox passes the new checked value that it
                    // reports itself.
                    Checkbox(
                        checked = item.isChecked,
                        onCheckedChange = { checked: Boolean -> onOptionalBucketClick(item.id, checked) },
                        modifier = modifier.align(Alignment.CenterEnd)
                    )
                } else {
                    val arrowPainter = painterResource(R.drawable.ic_artboard__down_arrow)
                    // The arrow is drawn 16dp wide, reusing padding, and 9dp high, and it is
                    // cropped to fit.
                    Image(
                        painter = arrowPainter,
                        contentDescription = "",
                        modifier = modifier.align(Alignment.CenterEnd).size(padding.dp, 9f.dp),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }

        // Info row with the subject count and the duration
        val infoModifier = baseModifier.fillMaxWidth().padding(top = 2f.dp)
        // Both summary texts share this box. One is aligned centre-start and the other centre-end,
        // each limited to one line.
        Box(modifier = infoModifier, contentAlignment = Alignment.TopEnd) {
            val tickWidth = 16.sp
            val tickHeight = 16.sp
            val tickAlign = PlaceholderVerticalAlign.TextCenter
            // The placeholder is sized in sp, so the inline tick scales with the font size.
            val tickPlaceholder = Placeholder(tickWidth, tickHeight, tickAlign)
            val tickIcon = SubjectItemSingletons.tickIcon
            // The key "tick" must match the id passed to appendInlineContent, or the placeholder
            // is left without its icon.
            val tickContent = mapOf("tick" to InlineTextContent(tickPlaceholder, tickIcon))
            val tickTextBuilder = AnnotatedString.Builder()
            // The tick appears only when subjects exist, and it comes before whichever phrase
            // follows.
            if (isSelected) {
                tickTextBuilder.appendInlineContent("tick")
            }
            // Optional comes first, so an optional bucket reads " (Optional)" even when it has
            // subjects. For a non-optional bucket with 3 subjects the text is " 3 Subject Added".
            if (item.isOptional) {
                tickTextBuilder.append(" (Optional)")
            } else if (isSelected) {
                tickTextBuilder.append(" $size Subject Added")
            } else {
                tickTextBuilder.append(" Choose max ${item.maxSubjects} subjects")
            }
            val tickText = tickTextBuilder.toAnnotatedString()
            val clockWidth = 12.sp
            val clockHeight = 12.sp
            val clockAlign = PlaceholderVerticalAlign.TextCenter
            val clockPlaceholder = Placeholder(clockWidth, clockHeight, clockAlign)
            // The clock's tint follows the same selected rule as the texts, with the accent colour
            // when there are subjects and the placeholder colour otherwise.
            val clockIcon: @Composable (String) -> Unit = {
                val clockPainter = painterResource(R.drawable.ic_clock_new_black)
                val iconModifier = Modifier.fillMaxSize()
                val tint: Color
                if (isSelected) {
                    tint = AppColors.accent(MaterialTheme.colors)
                } else {
                    tint = AppColors.placeholder
                }
                Image(
                    painter = clockPainter,
                    contentDescription = "",
                    modifier = iconModifier,
                    colorFilter = ColorFilter.tint(tint)
                )
            }
            val clockContent = mapOf("clock" to InlineTextContent(clockPlaceholder, clockIcon))
            val clockTextBuilder = AnnotatedString.Builder()
            // Unlike the tick, the clock icon is always added.
            clockTextBuilder.appendInlineContent("clock")
            // A selected non-optional bucket shows the total time. At 30 minutes each with 3
            // subjects the text is " 90 mins". An optional bucket shows durationMinutes alone,
            // whatever its subject count.
            if (item.isOptional) {
                clockTextBuilder.append(" ${item.durationMinutes} mins")
            } else if (isSelected) {
                clockTextBuilder.append(" ${item.durationMinutes * size} mins")
            } else {
                clockTextBuilder.append(" ${item.durationMinutes} min per subject")
            }
            val clockText = clockTextBuilder.toAnnotatedString()
            val tickTextColor: Color
            if (isSelected) {
                tickTextColor = AppColors.accent(MaterialTheme.colors)
            } else {
                tickTextColor = AppColors.textSecondary(MaterialTheme.colors)
            }
            // The inlineContent map given here is what turns the "tick" placeholder into the icon.
            Text(
                text = tickText,
                modifier = baseModifier.padding(start = horizontalPadding.dp).align(Alignment.CenterStart),
                color = tickTextColor,
                maxLines = 1,
                inlineContent = tickContent
            )
            val clockTextColor: Color
            if (isSelected) {
                clockTextColor = AppColors.accent(MaterialTheme.colors)
            } else {
                clockTextColor = AppColors.textSecondary(MaterialTheme.colors)
            }
            // The clock text reserves the 16dp end padding, mirroring the start padding of the
            // tick text.
            Text(
                text = clockText,
                modifier = baseModifier.padding(end = horizontalPadding.dp).align(Alignment.CenterEnd),
                color = clockTextColor,
                maxLines = 1,
                inlineContent = clockContent
            )
        }
    }
}

/**
 * This returns true only for a positive count, so zero or a negative size counts as having no
 * subjects.
 */
fun hasSubjects(size: Int): Boolean {
    return size > 0
}
