/*
 * Provides one composable lambda that draws a checkmark filling its box, choosing between two
 * drawable resources by the current theme.
 */
package app.sectionselection

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.textfield.isDarkTheme

/**
 * Composable lambda for the checkmark — theme-aware
 * blue40 (dark) / blue60 (light).
 */
internal object CheckmarkComposables {
    /**
     * The String argument is unused, and no ColorFilter is applied; the colour comes from
     * whichever of the two drawables is chosen.
     */
    val checkmarkLambda: @Composable (String) -> Unit = { _ ->
        val checkmarkRes = if (isDarkTheme()) {
            painterResource(com.dornerio.tbapp.test.R.drawable.ic_checkmark_blue40)
        } else {
            painterResource(com.dornerio.tbapp.test.R.drawable.ic_checkmark_blue60)
        }
        Image(
            checkmarkRes,
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
        )
    }
}
