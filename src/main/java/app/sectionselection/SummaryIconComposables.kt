/*
 * Provides a single composable lambda that draws the clock drawable at full size, tinted from the
 * MaterialTheme colour palette.
 */
package app.sectionselection

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import theme.surfaceAlt

/**
 * Composable lambda drawing the tinted clock icon.
 */
internal object SummaryIconComposables {
    /**
     * Unlike AddButtonComposables.iconLambda, the tint comes from MaterialTheme.colors.surfaceAlt
     * rather than an isDarkTheme() check, so it follows whatever palette the enclosing theme
     * supplies. The String argument is ignored.
     */
    val iconLambda: @Composable (String) -> Unit = { _ ->
        Image(
            painter = painterResource(com.dornerio.tbapp.test.R.drawable.ic_clock_new_black),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            colorFilter = ColorFilter.tint(MaterialTheme.colors.surfaceAlt),
        )
    }
}
