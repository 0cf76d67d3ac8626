/*
 * Holds a composable lambda with a RowScope receiver that draws a download icon and a label, so it
 * can be passed straight into a row-content slot such as a button's.
 */
package app.coursedetail

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dornerio.tbapp.bralara.R

object DownloadCurriculumComposables {

    // Button content: download icon, a small gap, then the label, all in the same color
    val downloadCurriculumContent: @Composable RowScope.() -> Unit = {
        Row(Modifier.padding(8.dp)) {
            // The content description is null, so accessibility services treat the icon as
            // decorative and announce only the label text.
            Icon(
                painterResource(R.drawable.ic_download_white_svg),
                null,
                tint = MaterialTheme.colors.secondary
            )

            // This 8 dp gap between icon and label is the same size as the padding around the
            // inner row.
            Spacer(Modifier.width(8.dp))

            Text(
                "Download Course Curriculum",
                color = MaterialTheme.colors.secondary
            )
        }
    }
}
