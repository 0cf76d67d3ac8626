/*
 * Holds two composable lambdas for the section-selection screen. One is a full-size clock image
 * whose tint follows the current theme. The other is a centred "Add" label drawn as a rounded,
 * filled button. Neither holds state, and each reads theme values when it is composed.
 */
package app.sectionselection

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.buttonBackground
import theme.buttonText
import theme.iconTintDark
import theme.iconTintLight
import theme.labelLarge
import app.textfield.isDarkTheme

/**
 * Composable lambdas for the theme-aware clock icon and the filled "Add" button.
 */
internal object AddButtonComposables {
    /**
     * The String argument is ignored. The tint is picked by isDarkTheme() on each composition, so
     * a theme switch recolours the same drawable instead of swapping resources.
     */
    val iconLambda: @Composable (String) -> Unit = { _ ->
        Image(
            painter = painterResource(com.dornerio.tbapp.test.R.drawable.ic_clock_new_black),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            colorFilter = ColorFilter.tint(if (isDarkTheme()) iconTintDark else iconTintLight),
        )
    }

    /**
     * Modifier order matters here. The first padding spaces the button from its container, the
     * background fills only the area inside that padding, and the inner 8dp vertical padding sits
     * inside the filled shape around the text.
     */
    val buttonLambda: @Composable () -> Unit = {
        Text(
            text = "Add",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .background(MaterialTheme.colors.buttonBackground, RoundedCornerShape(8.dp))
                .padding(vertical = 8.dp),
            color = MaterialTheme.colors.buttonText,
            textAlign = TextAlign.Center,
            style = labelLarge,
        )
    }
}
