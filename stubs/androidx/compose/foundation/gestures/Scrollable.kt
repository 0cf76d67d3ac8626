// Stand-in for Jetpack Compose foundation 1.1 scrolling (androidx.compose.foundation.gestures):
// scrollable states move by the deltas they are given.
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

interface ScrollScope {
    /** Scrolls by [pixels] and returns the pixels consumed. */
    fun scrollBy(pixels: Float): Float
}

interface ScrollableState {
    suspend fun scroll(block: suspend ScrollScope.() -> Unit)
    fun dispatchRawDelta(delta: Float): Float
    val isScrollInProgress: Boolean
}

/** Scrolls by [value] pixels (at once: nothing is animated here) and returns those consumed. */
suspend fun ScrollableState.animateScrollBy(
    value: Float,
    animationSpec: AnimationSpec<Float> = spring()
): Float {
    var consumed = 0f
    scroll { consumed = scrollBy(value) }
    return consumed
}

/** How overscroll is shown; null turns it off. */
class OverScrollConfiguration(
    val glowColor: Color = Color(0xff666666),
    val forceShowAlways: Boolean = false,
    val drawPadding: PaddingValues = PaddingValues(0.dp)
)

val LocalOverScrollConfiguration = compositionLocalOf<OverScrollConfiguration?> { OverScrollConfiguration() }
