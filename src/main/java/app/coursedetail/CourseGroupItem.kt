package app.coursedetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import coil.compose.rememberImagePainter
import imageutils.ImageUrlHelper
import obredex.mivero.models.CourseDetailsMedia

/**
 * The faculty a course promotes, one card each in a horizontal row: the promoted picture and a
 * "View Profile" button that hands the faculty id to onViewProfileClick. The page opens the
 * profile sheet itself, so the fragment manager is only passed through by the page.
 */
@Composable
fun CourseGroupItem(
    group: List<CourseDetailsMedia>,
    fragmentManager: FragmentManager,
    onViewProfileClick: (String) -> Unit
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp)
    ) {
        items(group) { media ->
            val facultyId = media.facultyId.orEmpty()
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Image(
                    painter = rememberImagePainter(data = ImageUrlHelper.getImageUrl(media.imageUrl)),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(96.dp)
                        .clip(RoundedCornerShape(12.dp))
                )
                TextButton(onClick = { onViewProfileClick(facultyId) }) {
                    Text(text = "View Profile", color = MaterialTheme.colors.primary)
                }
            }
        }
    }
}
