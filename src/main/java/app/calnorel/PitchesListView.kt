/*
 * Lays the pitches out in a full-width Column with 16 dp between rows. Each row holds a 24 dp
 * icon, a 12 dp gap and a two-line text column. An empty list draws an empty Column.
 */
package app.calnorel

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.util.getImageUrl
import coil.compose.rememberImagePainter
import com.dornerio.tbapp.models.misc.ProductPitch

/**
 * The pitches of what a purchase unlocks, one row each in list order: the icon, then the count
 * with the heading and the sub-heading under them. A click on a row hands its pitch on.
 */
@Composable
fun List<ProductPitch>.PitchesListView(onItemClick: (ProductPitch) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Each row's lambda captures its own pitch, so onItemClick receives the pitch of the row
        // that was tapped. Because clickable comes before padding, the 16 dp side padding is part
        // of the tappable area.
        forEach { pitch ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onItemClick(pitch) }
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Coil loads the URL that getImageUrl builds from the pitch's icon.
                Image(
                    painter = rememberImagePainter(data = getImageUrl(pitch.icon)),
                    contentDescription = "Pitch Icon",
                    modifier = Modifier.size(24.dp),
                    alignment = Alignment.Center
                )

                Spacer(modifier = Modifier.size(12.dp))

                Column {
                    // Count and heading share one line with a space between them, so a count of 12
                    // with the heading Mock Tests reads 12 Mock Tests.
                    Text(
                        text = "${pitch.count} ${pitch.heading}",
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Start
                    )
                    // The sub-heading sits under that line in the same colour and start alignment.
                    Text(
                        text = pitch.subHeading,
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Start
                    )
                }
            }
        }
    }
}
