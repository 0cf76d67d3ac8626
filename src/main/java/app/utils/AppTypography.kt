package app.utils

import androidx.compose.ui.text.TextStyle

/** The Compose screens' text styles by role (see theme/Type.kt). */
object AppTypography {
    val labelSmall: TextStyle get() = theme.labelSmall

    fun heading(): TextStyle = theme.headingTextStyle

    fun subtitle(): TextStyle = theme.welcomeTextStyle

    fun body(): TextStyle = theme.BodyTextStyle
}
