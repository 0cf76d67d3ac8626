package app.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import app.utils.ThemeHelper

/** The app's Material palettes (from AppColors.kt), and the themes that wrap the Compose screens. */
object ThemeSwitcher {

    val lightPalette: Colors = Colors(
        primary = PrimaryDark, primaryVariant = Ink, secondary = SecondaryDark, secondaryVariant = Neutral,
        background = Background, surface = White, error = Danger,
        onPrimary = White, onSecondary = White, onBackground = Black, onSurface = Black, onError = White,
        isLight = true
    )

    val darkPalette: Colors = Colors(
        primary = PrimaryLight, primaryVariant = PrimaryDark, secondary = SecondaryDark, secondaryVariant = Neutral,
        background = Black, surface = Hovered, error = Danger,
        onPrimary = Black, onSecondary = White, onBackground = White, onSurface = White, onError = White,
        isLight = false
    )

    /** The dark palette of the secondary (purple) screens. */
    val secondaryDarkPalette: Colors = Colors(
        primary = SecondaryDark, primaryVariant = PrimaryDark, secondary = Accent, secondaryVariant = AccentDark,
        background = Black, surface = Selected, error = Danger,
        onPrimary = White, onSecondary = Black, onBackground = White, onSurface = White, onError = White,
        isLight = false
    )

    fun palette(dark: Boolean): Colors = if (dark) darkPalette else lightPalette

    /** The light or dark palette, as the app is set. */
    @Composable
    fun wrapWithDarkAwareTheme(content: @Composable () -> Unit) {
        MaterialTheme(colors = palette(ThemeHelper.isDarkTheme()), content = content)
    }

    @Composable
    fun wrapWithTheme(content: @Composable () -> Unit) = wrapWithDarkAwareTheme(content)

    @Composable
    fun TestbookTheme(content: @Composable () -> Unit) = wrapWithDarkAwareTheme(content)
}

/** The app's theme around a Compose screen. */
@Composable
fun wrapWithTheme(content: @Composable () -> Unit) = ThemeSwitcher.wrapWithDarkAwareTheme(content)

@Composable
fun ThemeWrapper(content: @Composable () -> Unit) = ThemeSwitcher.wrapWithDarkAwareTheme(content)

/** The app's theme with the accent colour as secondary (FAQ headings and the like). */
@Composable
fun wrapWithAccentTheme(content: @Composable () -> Unit) {
    val base = ThemeSwitcher.palette(ThemeHelper.isDarkTheme())
    MaterialTheme(colors = base.copy(secondary = Accent), content = content)
}

/** The app's theme on the highlighted (card) background. */
@Composable
fun wrapWithHighlightTheme(content: @Composable () -> Unit) {
    val base = ThemeSwitcher.palette(ThemeHelper.isDarkTheme())
    MaterialTheme(colors = if (base.isLight) base.copy(background = Highlight) else base, content = content)
}

