package app.coaching.join

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.coaching.model.GoalInfo
import app.purchase.models.PurchaseState
import coil.compose.rememberImagePainter
import educators.models.EducatorProfile

/**
 * How the educator sheet lays out its rows: the gap between them, the padding around them and the
 * size of the educator's photo.
 */
data class CoachingScreenArrangement(
    val spacing: Dp,
    val contentPadding: Dp,
    val photoSize: Dp
) {
    companion object {
        val Default = CoachingScreenArrangement(spacing = 8.dp, contentPadding = 16.dp, photoSize = 60.dp)
    }
}

/**
 * An educator's profile as the course pages show it in a sheet: photo, name, designation and short
 * bio, a follow toggle, the intro video when the profile has one, and the button to join the goal.
 * The join button shows only once the goal's access has loaded (PurchaseState.Success), since its
 * text reads the price from that state.
 */
@Composable
fun CoachingScreenContent(
    educatorData: EducatorProfile,
    modifier: Modifier,
    arrangement: CoachingScreenArrangement,
    onClickFollow: (Boolean) -> Unit?,
    onClickWatchIntro: (String) -> Unit,
    onBuyNowClick: (String, String) -> Unit,
    purchaseState: PurchaseState?,
    courseInfo: GoalInfo?
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .padding(arrangement.contentPadding),
        verticalArrangement = Arrangement.spacedBy(arrangement.spacing)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(arrangement.spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = rememberImagePainter(educatorData.photo),
                contentDescription = educatorData.name,
                modifier = Modifier
                    .size(arrangement.photoSize)
                    .clip(CircleShape)
            )
            Column {
                Text(text = educatorData.name, style = MaterialTheme.typography.subtitle1)
                if (educatorData.instructor.isNotEmpty()) {
                    Text(text = educatorData.instructor, style = MaterialTheme.typography.caption)
                }
            }
        }
        if (educatorData.shortBio.isNotEmpty()) {
            Text(text = educatorData.shortBio, style = MaterialTheme.typography.body2)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(arrangement.spacing)) {
            // The toggle asks for the opposite of the current follow state.
            OutlinedButton(onClick = { onClickFollow(!educatorData.isFollowing) }) {
                Text(text = if (educatorData.isFollowing) "Following" else "Follow")
            }
            // The profile keeps the intro video as its thumbnail link
            // (img.youtube.com/vi/<video id>/0.jpg); the player takes the video id.
            introVideoId(educatorData.image)?.let { videoId ->
                OutlinedButton(onClick = { onClickWatchIntro(videoId) }) {
                    Text(text = "Watch Intro")
                }
            }
        }
        if (purchaseState is PurchaseState.Success && courseInfo != null) {
            Button(
                onClick = { onBuyNowClick(courseInfo.id, courseInfo.title) },
                modifier = Modifier.fillMaxWidth(),
                content = CoachingJoinButtonContent(courseInfo, purchaseState).content
            )
        }
    }
}

private fun introVideoId(thumbnail: String?): String? {
    if (thumbnail.isNullOrBlank()) return null
    val segments = Uri.parse(thumbnail).pathSegments
    val index = segments.indexOf("vi")
    return segments.getOrNull(index + 1)?.takeIf { index >= 0 && it.isNotEmpty() }
}
