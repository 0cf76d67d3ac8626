package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The text styles of theme/Type.kt under the Material 3 names the screens use, and the Material
 * typography built from them.
 */
object Typography {
    val headlineMedium: TextStyle get() = theme.goalTitleTextStyle.copy(fontSize = 24.sp, lineHeight = 32.sp)
    val titleLarge: TextStyle get() = theme.titleLarge
    val titleSmall: TextStyle get() = theme.titleSmall
    val bodyLarge: TextStyle get() = theme.bodyMedium.copy(fontSize = 16.sp, lineHeight = 24.sp)
    val bodyMedium: TextStyle get() = theme.bodyMedium
    val bodySmall: TextStyle get() = theme.bodySmall
    val labelLarge: TextStyle get() = theme.labelLarge
    val labelMedium: TextStyle get() = theme.labelMedium
    val labelSmall: TextStyle get() = theme.labelSmall

    /** The Material typography of the dialogs: the app's styles in Material's slots. */
    fun getTypography(): androidx.compose.material.Typography = androidx.compose.material.Typography(
        h5 = headlineMedium,
        h6 = titleLarge,
        subtitle1 = bodyLarge.copy(fontWeight = FontWeight.Medium),
        subtitle2 = titleSmall,
        body1 = bodyLarge,
        body2 = bodyMedium,
        button = labelLarge,
        caption = bodySmall,
        overline = theme.overline
    )

    /** The card title and the card's secondary lines of the goal screens, under Material's names. */
    val h4: TextStyle get() = titleSmall
    val h3: TextStyle get() = bodySmall

    /** The lesson cards' title and label styles, and the font family of the app's text. */
    val titleStyle: TextStyle get() = theme.TitleTextStyle
    val labelStyle: TextStyle get() = theme.labelMedium
    val fontFamily: FontFamily? get() = theme.bodyMedium.fontFamily
}
