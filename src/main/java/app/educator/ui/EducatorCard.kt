/*
 * Renders educator summary cards with Jetpack Compose in two forms. The first takes an Educator
 * and places a rounded image beside a details column in a ConstraintLayout. On click it hands the
 * educator's id and a tag back to the caller, so the caller decides where to navigate. The second
 * takes a PopularEducatorsModel and a goal id, stacks a square photo over a colored text block in
 * a fixed-width card, and starts EducatorsActivity itself when clicked. Optional fields are drawn
 * only when non-null, while the spacers around them stay in place.
 */
package app.educator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import app.educator.model.Educator
import app.media.toImageUrl
import app.theme.cardShadow
import app.theme.captionTextStyle
import app.theme.subtitleTextStyle
import app.theme.textSecondary
import app.theme.titleTextStyle
import app.theme.vertical_highlight_color

import coil.annotation.ExperimentalCoilApi
import coil.compose.rememberImagePainter

import ui.border.coloredShadow
import android.app.Activity
import com.dornerio.tbapp.bralara.ui.fragments.educators.garlaNix.EducatorsActivity
import educators.PopularEducatorsModel
import theme.coachingTextStyle
import theme.designationTextStyle
import theme.nameTextStyle
import theme.shadowColor
import theme.subtitle1
import util.decode

/**
 * Builds the card for one Educator. The caller's modifier comes first, and full width, content
 * height and the colored shadow are chained after it. The 10dp inner padding keeps content away
 * from the 14dp rounded edge.
 */
@OptIn(ExperimentalCoilApi::class, ExperimentalMaterialApi::class)
@Composable
fun EducatorCard(
        educator: Educator,
        subtitle: String?,
        modifier: Modifier = Modifier,
        accentColor: Color = vertical_highlight_color,
        tag: String = "",
        onClick: (String, String) -> Unit
) {
        val context = LocalContext.current

        // The callback receives educatorId first and tag second; tag is forwarded unchanged, so
        // callers that omit it get its default.
        Card(
                onClick = {
                        onClick(educator.educatorId, tag)
                },
                modifier =
                        modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .coloredShadow(
                                        MaterialTheme.colors.cardShadow,
                                        0.2f,
                                        14.dp,
                                        3.dp,
                                        1.dp,
                                        0.dp
                                ),
                shape = RoundedCornerShape(14.dp),
                backgroundColor = MaterialTheme.colors.surface
        ) {
                ConstraintLayout(
                        modifier =
                                Modifier
                                        .background(MaterialTheme.colors.surface)
                                        .padding(10.dp)
                ) {
                        val (imageRef, detailsRef, spareRef) = createRefs()

                        // Profile image pinned to the top start corner
                        Image(
                                painter =
                                        rememberImagePainter(
                                                data = educator.educatorImage?.toImageUrl()
                                        ),
                                contentDescription = "",
                                modifier =
                                        Modifier
                                                .size(104.dp)
                                                .clip(RoundedCornerShape(10.dp))
                                                .constrainAs(imageRef) {
                                                        // Only top and start are linked, so the image keeps
                                                        // its fixed 104dp square. It is clipped to 10dp
                                                        // corners and cropped to fill that square, and the
                                                        // details column takes its vertical bounds from it.
                                                        top.linkTo(parent.top)
                                                        start.linkTo(parent.start)
                                                },
                                contentScale = ContentScale.Crop
                        )

                        // Details beside the image, as tall as the image
                        Column(
                                modifier =
                                        Modifier
                                                .fillMaxWidth()
                                                .wrapContentHeight()
                                                .constrainAs(detailsRef) {
                                                        // With fillToConstraints height, linking top and
                                                        // bottom to the image bounds the column to the
                                                        // image's 104dp rather than to its content height.
                                                        top.linkTo(imageRef.top)
                                                        bottom.linkTo(imageRef.bottom)
                                                        // The column starts 16dp past the image's end and,
                                                        // with fillToConstraints width, spans to the
                                                        // parent's end. On a 300dp-wide padded area it gets
                                                        // 300 - 104 - 16 = 180dp.
                                                        start.linkTo(imageRef.end, 16.dp)
                                                        end.linkTo(parent.end)
                                                        width = Dimension.fillToConstraints
                                                        height = Dimension.fillToConstraints
                                                }
                        ) {
                                // Unlike the subtitle below it, the name has no line limit or
                                // overflow rule, so a long name wraps onto more lines.
                                Text(
                                        text = educator.educatorName,
                                        modifier = Modifier.fillMaxWidth(),
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.Start,
                                        style = titleTextStyle
                                )
                                Spacer(modifier = Modifier.height(4.dp))
                                // The subtitle line is added only when primaryInfo is non-null. It
                                // is capped at one line and handles overflow as TextOverflow.Ellipsis
                                // defines.
                                educator.primaryInfo?.let {
                                        Text(
                                                text = it + (educator.secondaryInfo?.let { info -> ", " + info } ?: ""),
                                                modifier = Modifier.fillMaxWidth(),
                                                color = MaterialTheme.colors.textSecondary,
                                                textAlign = TextAlign.Start,
                                                overflow = TextOverflow.Ellipsis,
                                                maxLines = 1,
                                                style = subtitleTextStyle
                                        )
                                }
                                // This gap is drawn whether or not the subtitle exists, so without
                                // primaryInfo the stats sit 4dp + 12dp = 16dp below the name.
                                Spacer(modifier = Modifier.height(12.dp))
                                // At most two stats, each with a colored dot
                                educator.stats?.take(2)?.forEachIndexed { index, stat ->
                                        Row(verticalAlignment = Alignment.CenterVertically) {
                                                Box(
                                                        modifier =
                                                                Modifier
                                                                        .clip(CircleShape)
                                                                        .size(5.dp)
                                                                        .background(accentColor)
                                                )
                                                Spacer(modifier = Modifier.width(6.dp))
                                                // The label uses colors.onSurface, while the value keeps
                                                // the outer textSecondary colour. This separates the
                                                // two visually within one Text.
                                                Text(
                                                        text =
                                                                buildAnnotatedString {
                                                                        withStyle(
                                                                                SpanStyle(
                                                                                        color = MaterialTheme.colors.onSurface
                                                                                )
                                                                        ) {
                                                                                // The trailing space is appended inside the styled
                                                                                // span, so it takes the label color. Label "Rating"
                                                                                // with value 4.8 renders as "Rating 4.8", with
                                                                                // "Rating " in onSurface.
                                                                                append(stat.label + " ")
                                                                        }
                                                                        append(stat.value.toString())
                                                                },
                                                        color = MaterialTheme.colors.textSecondary,
                                                        textAlign = TextAlign.Start,
                                                        style = captionTextStyle
                                                )
                                        }
                                        // A 5.5dp gap separates rows, but none follows the last
                                        // drawn row, whose index is the smaller of the list size
                                        // and 2, minus one. With 5 stats, two rows are drawn and
                                        // the gap follows only index 0. With one stat no gap is
                                        // added, and a null or empty list draws nothing.
                                        if (index != minOf(educator.stats.size, 2) - 1) {
                                                Spacer(modifier = Modifier.height(5.5.dp))
                                        }
                                }
                        }
                }
        }
}

/**
 * Overload for a PopularEducatorsModel that navigates by itself instead of taking a callback. It
 * passes goalId, the educator's id and a fixed source label to EducatorsActivity.start.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EducatorCard(educator:PopularEducatorsModel,goalId:String){
    // The cast requires LocalContext.current to be an Activity; any other Context type makes it
    // throw ClassCastException.
    val context = LocalContext.current as Activity
    // The card is fixed at 150dp wide, matching the photo's 150dp square, with 12dp rounded
    // corners.
    Card(modifier = Modifier
                    .width(150.dp)
                    .coloredShadow(MaterialTheme.colors.shadowColor, 0.1f, 12.dp, 8.dp, 8.dp, 0.dp),
            shape = RoundedCornerShape(12.dp),
            onClick = { EducatorsActivity.start(context,goalId,educatorId=educator.educatorId,from="ZalteTia All Educators") }) {
        ConstraintLayout(modifier = Modifier) {
            val (image, detailsRow) = createRefs()
            // The photo string goes through decode when present; a null photo gives the painter
            // null data.
            Image(painter = rememberImagePainter(educator.photo?.decode()),
                    contentDescription = "",
                    modifier = Modifier
                            .size(150.dp)
                            .constrainAs(image) {
                                // Linking start and end to the parent centers the 150dp image
                                // horizontally. FillHeight scales the photo to the 150dp height
                                // while keeping its aspect ratio, so its drawn width can differ
                                // from the box.
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                                end.linkTo(parent.end)
                            },
                    contentScale = ContentScale.FillHeight)
            // background is applied before padding, so the secondary color also fills the 12dp
            // padded margin; padding first would leave that margin uncolored. Only the top is
            // linked, to the image's bottom, and the width comes from fillMaxWidth.
            Column(modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(color = MaterialTheme.colors.secondary)
                    .padding(12.dp)
                    .constrainAs(detailsRow) {
                        top.linkTo(image.bottom)
                    }) {
                Text(text = educator.name,
                        color = MaterialTheme.colors.onSecondary,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = nameTextStyle)
                Spacer(modifier = Modifier.height(4.dp))
                // The designation is also limited to one line, but with no overflow argument it
                // uses Text's default clipping instead of an ellipsis.
                educator.designation?.let {
                    Text(text = it,
                            color = MaterialTheme.colors.subtitle1,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = designationTextStyle)
                }
                // This gap stays even when designation is null, so the coaching text then sits 4dp
                // + 6dp = 10dp below the name.
                Spacer(modifier = Modifier.height(6.dp))
                // Coaching text has no maxLines, so it may wrap over several lines and make the
                // card taller.
                educator.coaching?.let {
                    Text(text = it,
                            color = MaterialTheme.colors.subtitle1,
                            textAlign = TextAlign.Center,
                            style = coachingTextStyle)
                }
            }
        }
    }
}
