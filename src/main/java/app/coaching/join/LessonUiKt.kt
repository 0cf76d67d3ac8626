/*
 * Draws a fixed-width, clickable lesson card from a LessonModel, along with the small header strip
 * and subject chip it is built from. A ConstraintLayout splits the card at a guideline halfway
 * across its width. The left half stacks the FREE tag, an optional subject chip, the title and a
 * Join button. The right half layers a radial glow behind the instructor photo, with the
 * instructor name strip at the bottom. The card body and the button both report the same lesson
 * through onClick, and the theme check chooses the glow colours and the chip background.
 */
package app.coaching.join

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VideoCall
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import app.theme.AppColors
import app.theme.Typography
import modifiers.coloredShadow
import app.textfield.isDarkTheme
import app.ui.components.GradientTag
import app.media.resolveImageUrl

import coil.compose.rememberImagePainter

import com.dornerio.tbapp.models.bralara.faculty.individualEducator.LessonModel

import kotlin.math.max

/**
 * Shows one centred, ellipsized line of white text on a background whose top-start corner is
 * rounded by 34dp. It takes its size from the caller's modifier: LessonCard stretches it to fill
 * its constraints.
 */
@Composable
fun SectionHeader(
    name: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier =
            modifier
                .background(color = AppColors.error, shape = RoundedCornerShape(topStart = 34.dp)),
    ) {
        // The 22dp side padding is applied inside the full width, so long names are ellipsized
        // before they reach the rounded corner.
        Text(
            text = name,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .padding(start = 22.dp, end = 22.dp),
            color = AppColors.white,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style =
                TextStyle(
                    fontSize = 8.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = Typography.fontFamily,
                    letterSpacing = 0.25.sp,
                    lineHeight = 16.sp,
                ),
        )
    }
}

/**
 * A tap anywhere on the layout and a tap on the Join button both call onClick with the same
 * lesson, so callers handle a single event type.
 */
@Composable
fun LessonCard(
    lesson: LessonModel,
    onClick: (LessonModel) -> Unit,
) {
    Surface(
        modifier =
            Modifier
                .wrapContentHeight()
                .coloredShadow(
                    AppColors.primaryTextColorFor(MaterialTheme.colors),
                    0.1f,
                    12.dp,
                    12.dp,
                    8.dp,
                    0.dp,
                ),
        shape = RoundedCornerShape(12.dp),
    ) {
        // Padding comes before width, so the constraint content is exactly 256dp wide inside 16dp
        // of start and top padding. There is no end or bottom padding, which is why the right-hand
        // pieces reach the card's edges.
        ConstraintLayout(
            modifier =
                Modifier
                    .clickable { onClick(lesson) }
                    .padding(start = 16.dp, top = 16.dp)
                    .width(256.dp)
                    .wrapContentHeight(),
        ) {
            // subjectTag is laid out only when the lesson has a non-empty subject. No other
            // element links to it, so leaving it unused does not disturb the layout.
            val (image, gradient, nameHeader, freeTag, subjectTag, title, button) = createRefs()
            // At fraction 0.5 of the 256dp content, the guideline sits 128dp from the start and
            // marks the boundary between the text column and the picture column.
            val guideline = createGuidelineFromStart(0.5f)

            // The title's top is chained to 10dp below the FREE tag and its bottom to 6dp above
            // the button, and it is stretched horizontally up to the guideline. With a 20.sp title
            // line height, for example, the minimum height would be 60.sp converted to dp at the
            // current density. wrapContentSize keeps shorter titles pinned top-left inside that
            // space.
            Text(
                text = lesson.lessonName.orEmpty(),
                style = Typography.titleStyle.copy(textAlign = TextAlign.Start),
                overflow = TextOverflow.Ellipsis,
                modifier =
                    Modifier
                        // Leaves room for three lines of the title
                        .sizeIn(minHeight = with(LocalDensity.current) { (3 * Typography.titleStyle.lineHeight).toDp() })
                        .wrapContentSize(Alignment.TopStart)
                        .constrainAs(title) {
                            start.linkTo(parent.start)
                            top.linkTo(freeTag.bottom, 10.dp)
                            end.linkTo(guideline)
                            bottom.linkTo(button.top, 6.dp)
                            width = Dimension.fillToConstraints
                        },
                maxLines = 3,
            )

            // Zero elevation, zero content padding and the surface colour let the button blend
            // into the card as a bare icon-and-label row. It is anchored 16dp above the bottom of
            // the layout.
            Button(
                onClick = { onClick(lesson) },
                shape = RoundedCornerShape(6.dp),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                contentPadding = PaddingValues(0.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface),
                modifier =
                    Modifier
                        .wrapContentSize()
                        .constrainAs(button) {
                            start.linkTo(parent.start)
                            bottom.linkTo(parent.bottom, 16.dp)
                        },
            ) {
                Icon(
                    imageVector = Icons.Default.VideoCall,
                    contentDescription = "Watch",
                )
                Text(
                    fontSize = 12.sp,
                    fontFamily = Typography.fontFamily,
                    text = "Join",
                )
            }

            // The theme check picks one of two seven-stop lists. The radial brush spreads the
            // stops evenly from the centre outward.
            val gradientColors =
                if (isDarkTheme()) {
                    listOf(
                        Color(0x54BDC5E2),
                        Color(0x3EBDC5E2),
                        Color(0x2CBDC5E2),
                        Color(0x22BDC5E2),
                        Color(0x12BDC5E2),
                        Color(0x07BDC5E2),
                        Color(0x00BDC5E2),
                    )
                } else {
                    listOf(
                        Color(0xFFAEB7D6),
                        Color(0xE4AEB7D6),
                        Color(0xC6AEB7D6),
                        Color(0xA6AEB7D6),
                        Color(0x4FAEB7D6),
                        Color(0x2AAEB7D6),
                        Color(0x00AEB7D6),
                    )
                }

            // Fills the right half, from 20dp below the top down to the top of the name strip. The
            // padding then shrinks the area the glow is drawn in.
            BoxWithConstraints(
                modifier =
                    Modifier
                        .aspectRatio(0.53f)
                        .padding(start = 10.dp, top = 60.dp, end = 10.dp)
                        .constrainAs(gradient) {
                            end.linkTo(parent.end, 0.dp)
                            top.linkTo(parent.top, 20.dp)
                            bottom.linkTo(nameHeader.top)
                            start.linkTo(guideline, 0.dp)
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        },
            ) {
                // Stretches the radial gradient into an ellipse covering the whole box
                val ratio = maxWidth / maxHeight
                // The default radial brush radius is half the smaller side, so only the shorter
                // axis is scaled up. For a 100dp × 200dp box, the ratio is 0.5, which gives
                // scale(1, 2) and stretches a 50dp circle into an ellipse that spans the full
                // height.
                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .scale(max(ratio, 1f), max(1 / ratio, 1f))
                            .background(Brush.radialGradient(gradientColors)),
                )
            }

            // The painter is remembered per resolved URL, so a different instructorPic loads a new
            // image when the card recomposes.
            val painter = rememberImagePainter(resolveImageUrl(lesson.instructorPic))
            // Crop scaling fills the frame without letting it warp. A vertical bias of 0 pins the
            // image 24dp below the top, and it stays horizontally centred between the guideline
            // and the end.
            Image(
                painter = painter,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier =
                    Modifier
                        .size(78.dp, 101.dp)
                        .constrainAs(image) {
                            end.linkTo(parent.end)
                            start.linkTo(guideline)
                            linkTo(
                                start = guideline,
                                top = parent.top,
                                end = parent.end,
                                bottom = nameHeader.top,
                                topMargin = 24.dp,
                                verticalBias = 0f,
                            )
                            width = Dimension.value(88.dp)
                            height = Dimension.fillToConstraints
                        },
            )

            // The strip runs from the button's bottom to the parent's bottom. Because the button
            // sits 16dp above the bottom, the strip's height resolves to that 16dp, which matches
            // the header text's 16.sp line height.
            SectionHeader(
                name = lesson.instructorName.orEmpty(),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .constrainAs(nameHeader) {
                            top.linkTo(button.bottom)
                            end.linkTo(parent.end)
                            start.linkTo(guideline)
                            bottom.linkTo(parent.bottom)
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        },
            )

            // The tag is always shown at the top-left corner and acts as the anchor for both the
            // title and the subject chip.
            GradientTag(
                "FREE",
                Modifier.constrainAs(freeTag) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
                Brush.linearGradient(listOf(Color(0xFF38D993), Color(0xFF0B9C5D))),
            )

            // A null or empty subject shows no chip. Otherwise the chip sits 8dp after the tag and
            // is stretched to the tag's top and bottom so both have the same height.
            lesson.subject?.let { subject ->
                if (subject.isNotEmpty()) {
                    SubjectLabel(
                        subject,
                        Modifier.constrainAs(subjectTag) {
                            start.linkTo(freeTag.end, 8.dp)
                            top.linkTo(freeTag.top)
                            bottom.linkTo(freeTag.bottom)
                            height = Dimension.fillToConstraints
                        },
                    )
                }
            }
        }
    }
}

/**
 * Only the background changes with the theme. The caller's modifier decides the height, and the
 * width follows the text plus 4dp of padding on each side, clipped to 2dp rounded corners.
 */
@Composable
fun SubjectLabel(
    subject: String,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.clip(RoundedCornerShape(2.dp)),
        color = if (isDarkTheme()) AppColors.disabled else AppColors.warning,
    ) {
        Box {
            Text(
                text = subject,
                style = Typography.labelStyle,
                textAlign = TextAlign.Center,
                color = AppColors.secondaryTextColorFor(MaterialTheme.colors),
                modifier =
                    Modifier
                        .align(Alignment.Center)
                        .wrapContentWidth()
                        .padding(start = 4.dp, end = 4.dp),
            )
        }
    }
}
