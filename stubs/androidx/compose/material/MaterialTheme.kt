// Stand-in for Jetpack Compose material 1.1 theming (androidx.compose.material): colour sets,
// typography and shapes are plain values; MaterialTheme provides them to its content.
package androidx.compose.material

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@RequiresOptIn(
    "This material API is experimental and is likely to change or to be removed in the future.",
    level = RequiresOptIn.Level.WARNING
)
annotation class ExperimentalMaterialApi

@Stable
class Colors(
    primary: Color,
    primaryVariant: Color,
    secondary: Color,
    secondaryVariant: Color,
    background: Color,
    surface: Color,
    error: Color,
    onPrimary: Color,
    onSecondary: Color,
    onBackground: Color,
    onSurface: Color,
    onError: Color,
    isLight: Boolean
) {
    /**
     * Each colour is a plain field here, so the composition does not see a change to one. The
     * library's Colors keeps each colour in snapshot state instead.
     */
    var primary = primary
        internal set
    var primaryVariant = primaryVariant
        internal set
    var secondary = secondary
        internal set
    var secondaryVariant = secondaryVariant
        internal set
    var background = background
        internal set
    var surface = surface
        internal set
    var error = error
        internal set
    var onPrimary = onPrimary
        internal set
    var onSecondary = onSecondary
        internal set
    var onBackground = onBackground
        internal set
    var onSurface = onSurface
        internal set
    var onError = onError
        internal set
    var isLight = isLight
        internal set

    fun copy(
        primary: Color = this.primary,
        primaryVariant: Color = this.primaryVariant,
        secondary: Color = this.secondary,
        secondaryVariant: Color = this.secondaryVariant,
        background: Color = this.background,
        surface: Color = this.surface,
        error: Color = this.error,
        onPrimary: Color = this.onPrimary,
        onSecondary: Color = this.onSecondary,
        onBackground: Color = this.onBackground,
        onSurface: Color = this.onSurface,
        onError: Color = this.onError,
        isLight: Boolean = this.isLight
    ) = Colors(
        primary, primaryVariant, secondary, secondaryVariant, background, surface, error,
        onPrimary, onSecondary, onBackground, onSurface, onError, isLight
    )
}

fun lightColors(
    primary: Color = Color(0xFF6200EE),
    primaryVariant: Color = Color(0xFF3700B3),
    secondary: Color = Color(0xFF03DAC6),
    secondaryVariant: Color = Color(0xFF018786),
    background: Color = Color.White,
    surface: Color = Color.White,
    error: Color = Color(0xFFB00020),
    onPrimary: Color = Color.White,
    onSecondary: Color = Color.Black,
    onBackground: Color = Color.Black,
    onSurface: Color = Color.Black,
    onError: Color = Color.White
): Colors = Colors(
    primary, primaryVariant, secondary, secondaryVariant, background, surface, error,
    onPrimary, onSecondary, onBackground, onSurface, onError, true
)

val Colors.primarySurface: Color get() = if (isLight) primary else surface

/** The colour to show over [backgroundColor]: its "on" colour in this set, else unspecified. */
fun Colors.contentColorFor(backgroundColor: Color): Color = when (backgroundColor) {
    primary, primaryVariant -> onPrimary
    secondary, secondaryVariant -> onSecondary
    background -> onBackground
    surface -> onSurface
    error -> onError
    else -> Color.Unspecified
}

@Immutable
class Typography(
    defaultFontFamily: FontFamily = FontFamily.Default,
    val h1: TextStyle = TextStyle(fontWeight = FontWeight.Light, fontSize = 96.sp, letterSpacing = (-1.5).sp),
    val h2: TextStyle = TextStyle(fontWeight = FontWeight.Light, fontSize = 60.sp, letterSpacing = (-0.5).sp),
    val h3: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 48.sp, letterSpacing = 0.sp),
    val h4: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 34.sp, letterSpacing = 0.25.sp),
    val h5: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 24.sp, letterSpacing = 0.sp),
    val h6: TextStyle = TextStyle(fontWeight = FontWeight.Medium, fontSize = 20.sp, letterSpacing = 0.15.sp),
    val subtitle1: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 16.sp, letterSpacing = 0.15.sp),
    val subtitle2: TextStyle = TextStyle(fontWeight = FontWeight.Medium, fontSize = 14.sp, letterSpacing = 0.1.sp),
    val body1: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 16.sp, letterSpacing = 0.5.sp),
    val body2: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 14.sp, letterSpacing = 0.25.sp),
    val button: TextStyle = TextStyle(fontWeight = FontWeight.Medium, fontSize = 14.sp, letterSpacing = 1.25.sp),
    val caption: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 12.sp, letterSpacing = 0.4.sp),
    val overline: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 10.sp, letterSpacing = 1.5.sp)
) {
    // The family is only stored here and is not applied to the styles, unlike the library, which
    // puts it into every style that has no font family of its own.
    val defaultFontFamily: FontFamily = defaultFontFamily
}

@Immutable
class Shapes(
    val small: CornerBasedShape = RoundedCornerShape(4.dp),
    val medium: CornerBasedShape = RoundedCornerShape(4.dp),
    val large: CornerBasedShape = RoundedCornerShape(0.dp)
)

internal val LocalColors = staticCompositionLocalOf { lightColors() }
internal val LocalTypography = staticCompositionLocalOf { Typography() }
internal val LocalShapes = staticCompositionLocalOf { Shapes() }

/** The colour of content: text and icons take it when given none. */
val LocalContentColor = staticCompositionLocalOf { Color.Black }

/** The text style that Text takes when given none. */
val LocalTextStyle = staticCompositionLocalOf { TextStyle.Default }

@Composable
fun MaterialTheme(
    colors: Colors = MaterialTheme.colors,
    typography: Typography = MaterialTheme.typography,
    shapes: Shapes = MaterialTheme.shapes,
    content: @Composable () -> Unit
) {
    // Unlike the library's MaterialTheme, this provides the given colors as they are, not a
    // remembered copy updated from them. It also sets the content colour to onSurface, which the
    // library leaves alone. It replaces the text style with body1 instead of merging body1 into
    // the current style.
    CompositionLocalProvider(
        LocalColors provides colors,
        LocalContentColor provides colors.onSurface,
        LocalTypography provides typography,
        LocalShapes provides shapes,
        LocalTextStyle provides typography.body1
    ) {
        content()
    }
}

object MaterialTheme {
    val colors: Colors
        @Composable
        get() = LocalColors.current

    val typography: Typography
        @Composable
        get() = LocalTypography.current

    val shapes: Shapes
        @Composable
        get() = LocalShapes.current
}
