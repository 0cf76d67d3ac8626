/*
 * Draws a clickable course card with an image on the left. Beside the image sit the course name,
 * an optional faculty and language line, and an optional video count. A click first runs the
 * caller's onClick and then logs a screen-visit analytics event whose label joins the course name
 * with the source string. The image takes the file's private default size unless the caller passes
 * another imageModifier. ConstraintLayout references pin the text column to the image's end.
 */
package lormerex

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import analytics.payment.CustomScreenVisitAttributes
import app.toast.ImageLoader
import modifiers.coloredShadow
import theme.TextSecondary
import theme.labelMedium
import theme.overline
import theme.shadow
import theme.textPrimary
import coil.compose.rememberImagePainter
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import com.dornerio.tbapp.models.bralara.ui.fragments.courses.allCourses.LormeRexModel

/**
 * The ExperimentalMaterialApi opt-in covers the Surface overload that takes onClick. The source
 * value is used only in the analytics label.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LormeRexCard(
    course: LormeRexModel,
    modifier: Modifier = Modifier,
    source: String = "",
    imageModifier: Modifier = Modifier
        .size(imageWidth, imageHeight),
    onClick: () -> Unit
) {

    // Read here during composition because the click lambda runs outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    // The caller's onClick runs before tracking, so if onClick throws, the analytics event is
    // never sent.
    Surface(
        onClick = {
            onClick()
            trackCourseClick(context, course.courseName, source)
        }, shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colors.surface,
        modifier = modifier
            .background(Color.White)
            .fillMaxWidth()
            .wrapContentHeight()
            .coloredShadow(
                color = MaterialTheme.colors.shadow,
                alpha = 0.12f,
                borderRadius = 3.dp,
                shadowRadius = 8.dp,
                offsetY = 0.dp,
                offsetX = 1.dp
            )

    ) {
        ConstraintLayout(Modifier.background(MaterialTheme.colors.background)) {
            // img and details are the references that let the text column sit to the right of the
            // image.
            val (img, details, extraRef) = createRefs()

            // A null photo passes null data to the painter, while the size from imageModifier
            // still reserves the image's space.
            val resolvedImageUrl = course.photo?.let { ImageLoader.resolveUrl(it) }
            Image(
                painter = rememberImagePainter(
                    data = resolvedImageUrl
                ),
                contentDescription = "",
                contentScale = ContentScale.Crop,
                modifier = imageModifier
                    .clip(RoundedCornerShape(10.dp))
                    .constrainAs(img) {
                        top.linkTo(parent.top, margin = 10.dp)
                        start.linkTo(parent.start, margin = 10.dp)
                        // Linking both top and bottom with equal margins centres the image
                        // vertically when the text column is taller.
                        bottom.linkTo(parent.bottom, margin = 10.dp)
                    },
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(details) {
                        top.linkTo(parent.top, margin = 10.dp)
                        bottom.linkTo(parent.bottom, margin = 10.dp)
                        start.linkTo(img.end, margin = 8.dp)
                        end.linkTo(parent.end, margin = 8.dp)
                        // fillToConstraints stretches the column from the image's end plus 8 dp to
                        // the parent's end minus 8 dp, so its text wraps within the card.
                        width = Dimension.fillToConstraints
                    },
            ) {
                Text(
                    modifier = Modifier.padding(start = 8.dp),
                    text = course.courseName,
                    color = MaterialTheme.colors.textPrimary,
                    textAlign = TextAlign.Start,
                    style = labelMedium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )

                course.facultyName?.let { facultyName ->
                    Text(
                        modifier = Modifier.padding(start = 8.dp, top = 10.dp),
                        text = facultyName + " • " + course.courseLanguage,
                        color = TextSecondary,
                        textAlign = TextAlign.Start,
                        style = overline
                    )
                }

                course.videoLessonCount?.let { videoLessonCount ->
                    Row(
                        modifier = Modifier
                            .alpha(if (videoLessonCount.toInt() > 0) 1f else 0f)
                            .padding(top = 10.dp)
                    ) {
                        Text(
                            modifier = Modifier.padding(start = 8.dp),
                            text = "${videoLessonCount}+",
                            color = MaterialTheme.colors.primary,
                            textAlign = TextAlign.Start,
                            style = overline
                        )
                        Text(
                            modifier = Modifier.padding(start = 2.dp),
                            text = "Videos",
                            color = TextSecondary,
                            textAlign = TextAlign.Start,
                            style = overline
                        )
                    }
                }
            }
        }
    }
}

/**
 * Default image size of 160 by 90 dp, a 16:9 ratio, used only when the caller keeps the default
 * imageModifier.
 */
private val imageWidth = 160.dp
private val imageHeight = 90.dp

/**
 * Public so that code outside this card can log the same course-click event.
 */
fun trackCourseClick(context: Context, courseName: String, source: String) {
    sendAnalyticsEvent(context, courseName, source)
}

private fun sendAnalyticsEvent(context: Context, courseName: String, source: String) {
    // send analytics
    val payload = CustomScreenVisitAttributes().apply {
        setCategory("ZalteTiaCourse")
        // For course "Physics" from source "search", the label is
        // "ZalteTiaCourse~Physics~search".
        setLabel("ZalteTiaCourse~${courseName}~${source}")
    }
    Analytics.trackEvent(
        CustomScreenVisitEvent(
            payload
        ),
        context
    )
}
