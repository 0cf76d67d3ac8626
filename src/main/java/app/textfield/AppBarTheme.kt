/*
 * Supplies brushes for backgrounds: one that changes between dark and light themes, and a brand
 * gradient that stays the same. The theme choice comes from isDarkModeEnabled.
 */
package app.textfield

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.theme.PrimaryDark
import app.theme.SecondaryDark
import app.ui.isDarkModeEnabled
import kotlin.collections.listOf

/** Theme-sensitive background brush. */
@Composable
fun themedBackground(): Brush {
    // In dark mode both gradient colors are partly transparent, so what lies underneath shows
    // through; the light-mode pair is fully opaque.
    return if (isDarkTheme())
        Brush.verticalGradient(listOf(Color(0x618C6E64), Color(0x80222426)))
    else
        Brush.verticalGradient(listOf(Color(0xFFE1E4F2), Color(0xFFBBBFCF)))
}

/** Whether the dark theme is in use. */
@Composable
fun isDarkTheme(): Boolean {
    return isDarkModeEnabled()
}

/** Brand gradient brush. */
@Composable
fun brandBackground(): Brush {
    // Runs left to right from PrimaryDark to SecondaryDark whatever the theme.
    return Brush.horizontalGradient(listOf(PrimaryDark, SecondaryDark))
}
