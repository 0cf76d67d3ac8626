/*
 * Supplies the row content for a download button: the download icon, a five-dp gap and the label,
 * each drawn in the theme's primary color.
 */
package app.zaltetia.freelesson

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dornerio.tbapp.bralara.R

object DownloadButtonComposables {
    /**
     * Declared as a getter, so each read returns a new lambda. The RowScope receiver matches
     * row-based content slots such as a Material button's. The icon has no content description, so
     * the text describes the button.
     */
    val DownloadButtonContent: @Composable RowScope.() -> Unit
        get() = {
            Icon(
                painter = painterResource(id = R.drawable.ic_download_white_svg),
                contentDescription = null,
                tint = MaterialTheme.colors.primary
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = "Download Course Curriculum",
                color = MaterialTheme.colors.primary
            )
        }
}
