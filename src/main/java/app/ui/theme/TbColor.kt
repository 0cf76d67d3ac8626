package app.ui.theme

import androidx.compose.ui.graphics.Color
import app.theme.Black
import app.theme.White
import app.utils.ThemeHelper

/** Colours that follow the app's theme outside a composition (bars that change as a list scrolls). */
object TbColor {
    /** Text on the page's background. */
    val TEXT_PRIMARY: Color get() = if (ThemeHelper.isDarkTheme()) White else Black

    val BACKGROUND: Color get() = if (ThemeHelper.isDarkTheme()) Black else White

    /** Grey for text over a light header image. */
    val NEUTRAL_40: Color = Color(0xFF5B5F69)
}
