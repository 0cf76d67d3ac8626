/*
 * Lays out the sections of an educator's page in Compose. EducatorCard draws the profile head,
 * keeps only the follow toggle as local state and sends follow, intro and join taps out through
 * its callbacks. PitchList does the same for a goal's pitch and its join button. Both hide the
 * join button while the purchase state is Purchased. introVideoId takes a video id from the
 * profile's thumbnail path for the intro button. SimilarEducatorsSection and ReviewsSection only
 * display a section model and a single review.
 */
package app.coaching.join

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.coaching.model.GoalInfo
import app.educator.ui.PopularTeachersSection
import app.purchase.models.PitchData
import app.purchase.models.PurchaseState
import coil.compose.rememberImagePainter
import educators.PopularEducatorsSectionModel
import educators.models.EducatorProfile

/**
 * The head of an educator's page: photo, name, designation and coaching, the short bio, the
 * pitch numbers and the highlights, then the follow toggle, the intro video (when the educator
 * has one) and, while the goal is not bought, the join button.
 */
@Composable
fun EducatorCard(
    educator: EducatorProfile,
    purchase: PurchaseState?,
    goal: GoalInfo?,
    imageSize: Int,
    onFollowCLicked: (Boolean) -> Unit,
    onClickWatchIntro: (String) -> Unit,
    onBuyNowClick: (String, String) -> Unit,
) {
    val context = LocalContext.current
    // Keyed on the profile's flag, so the local toggle starts over from the profile whenever that
    // flag changes. Between such changes, taps flip it here at once without waiting for the
    // caller.
    var following by remember(educator.isFollowing) { mutableStateOf(educator.isFollowing) }

    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The photo is imageSize dp square and cropped to a circle.
            Image(
                painter = rememberImagePainter(educator.photo),
                contentDescription = educator.name,
                modifier = Modifier.size(imageSize.dp).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column {
                Text(text = educator.name, style = MaterialTheme.typography.h6)
                // An empty instructor line is skipped rather than drawn as a blank row.
                if (educator.instructor.isNotEmpty()) {
                    Text(text = educator.instructor, style = MaterialTheme.typography.body2)
                }
                // A null or empty coaching value shows nothing.
                educator.coaching?.takeIf { it.isNotEmpty() }?.let {
                    Text(text = it, style = MaterialTheme.typography.caption)
                }
            }
        }

        if (educator.shortBio.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            Text(text = educator.shortBio, style = MaterialTheme.typography.body2)
        }

        // A null or empty pitch list drops both the spacer and the pitch block.
        if (!educator.pitch.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            MarketingPitches(educator.pitch)
        }

        if (educator.achievement.isNotEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            HighlightsSection(educator.achievement)
        }

        Spacer(modifier = Modifier.height(16.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // The local state flips first, so the callback gets the value the label now shows. For
            // example, not following, a tap gives true, onFollowCLicked(true) and the label
            // "Following".
            OutlinedButton(onClick = {
                following = !following
                onFollowCLicked(following)
            }) {
                Text(text = if (following) "Following" else "Follow")
            }
            // The profile keeps the intro video's thumbnail (img.youtube.com/vi/<id>/0.jpg); the
            // video id is its first path segment after "vi".
            introVideoId(educator.image)?.let { videoId ->
                OutlinedButton(onClick = { onClickWatchIntro(videoId) }) {
                    Text(text = "Watch Intro")
                }
            }
            // The button needs a goal and any purchase state but Purchased, including null. For
            // example, a null purchase with a goal shows Join.
            if (purchase !is PurchaseState.Purchased && goal != null) {
                // A JoinCoachingAction is built from the educator, goal, context and callback, and
                // invoked at once on each tap.
                Button(onClick = { JoinCoachingAction(educator, goal, context, onBuyNowClick)() }) {
                    Text(text = "Join")
                }
            }
        }
    }
}

/**
 * Returns the segment after "vi" in the thumbnail's path. For example, the path /vi/abc123/0.jpg
 * splits into [vi, abc123, 0.jpg], "vi" is at 0, and the result is abc123.
 */
private fun introVideoId(thumbnail: String?): String? {
    // Null or blank input returns null before any parsing.
    if (thumbnail.isNullOrBlank()) return null
    val segments = Uri.parse(thumbnail).pathSegments
    val index = segments.indexOf("vi")
    // With no "vi" segment the index is -1, so getOrNull(0) finds the first segment, but takeIf
    // rejects it. If "vi" is the last segment, getOrNull returns null. An empty next segment is
    // rejected too.
    return segments.getOrNull(index + 1)?.takeIf { index >= 0 && it.isNotEmpty() }
}

/** Educators like this one, as a row of cards that open their own pages. */
@Composable
fun SimilarEducatorsSection(section: PopularEducatorsSectionModel, goalId: String) {
    // Fills the width and hands the goal id on to the row.
    PopularTeachersSection.PopularTeachersRow(
        popularEducatorsSectionModel = section,
        modifier = Modifier.fillMaxWidth(),
        goalId = goalId
    )
}

/**
 * The goal's pitch at the end of the page: its title and numbers, and the join button while the
 * goal is not bought.
 */
@Composable
fun PitchList(pitch: PitchData, onBuyNowClick: (String, String) -> Unit) {
    // Without courseInfo nothing is drawn, not even the join button.
    val goal = pitch.courseInfo ?: return
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(
            text = pitch.teacherName?.let { "Learn with $it in ${goal.title}" } ?: goal.title,
            style = MaterialTheme.typography.h6
        )
        // Each pitch is a line of its count and heading, such as "120 Lessons". A null list adds
        // no lines.
        goal.pitches?.forEach { number ->
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = "${number.count} ${number.heading}", style = MaterialTheme.typography.body2)
        }
        // A null purchase state also counts as not bought and shows the button.
        if (pitch.purchaseState !is PurchaseState.Purchased) {
            Spacer(modifier = Modifier.height(12.dp))
            Button(onClick = { onBuyNowClick(goal.id, goal.title) }) {
                Text(text = "Join ${goal.title}")
            }
        }
    }
}

/** One student review: its text, then the reviewer and their rating when known. */
@Composable
fun ReviewsSection(review: String, name: String, image: String?, rating: Float?) {
    // The card is a fixed 260 dp wide.
    Card(modifier = Modifier.width(260.dp), shape = RoundedCornerShape(12.dp)) {
        Column(modifier = Modifier.padding(12.dp)) {
            // Long reviews are cut at six lines and end with an ellipsis.
            Text(
                text = review,
                style = MaterialTheme.typography.body2,
                maxLines = 6,
                overflow = TextOverflow.Ellipsis
            )
            // The footer row and its spacer appear only if at least one of name, image or rating
            // is present.
            if (name.isNotEmpty() || image != null || rating != null) {
                Spacer(modifier = Modifier.height(12.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    image?.let {
                        Image(
                            painter = rememberImagePainter(it),
                            contentDescription = name,
                            modifier = Modifier.size(28.dp).clip(CircleShape),
                            contentScale = ContentScale.Crop
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    // The name is drawn even when empty, if the image or the rating brought the
                    // row in.
                    Text(text = name, style = MaterialTheme.typography.caption)
                    rating?.let {
                        Spacer(modifier = Modifier.width(8.dp))
                        // The rating follows a star, so 4.5f reads "★ 4.5".
                        Text(text = "\u2605 $it", style = MaterialTheme.typography.caption)
                    }
                }
            }
        }
    }
}
