// Stand-in for Jetpack Compose foundation 1.1 (androidx.compose.foundation): Image, the
// background, border and clickable modifiers and scroll state. Modifiers keep what they are
// given; nothing is drawn and nothing scrolls by touch.
package androidx.compose.foundation

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.emitNode
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.thenValue
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.math.roundToInt

@RequiresOptIn(
    "This foundation API is experimental and is likely to change or to be removed in the future.",
    level = RequiresOptIn.Level.WARNING
)
annotation class ExperimentalFoundationApi

@Composable
fun Image(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null
) = emitNode("Image", painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter)

@Composable
fun Image(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null
) = emitNode("Image", imageVector, contentDescription, modifier, alignment, contentScale, alpha, colorFilter)

fun Modifier.background(color: Color, shape: Shape = RectangleShape): Modifier =
    thenValue("background", SolidColor(color), shape, 1f)

fun Modifier.background(brush: Brush, shape: Shape = RectangleShape, alpha: Float = 1f): Modifier =
    thenValue("background", brush, shape, alpha)

@Immutable
data class BorderStroke(val width: Dp, val brush: Brush)

@Stable
fun BorderStroke(width: Dp, color: Color) = BorderStroke(width, SolidColor(color))

fun Modifier.border(border: BorderStroke, shape: Shape = RectangleShape) =
    thenValue("border", border, shape)

fun Modifier.border(width: Dp, color: Color, shape: Shape = RectangleShape) =
    border(BorderStroke(width, color), shape)

fun Modifier.border(width: Dp, brush: Brush, shape: Shape) = border(BorderStroke(width, brush), shape)

/** How presses are shown; the stand-in shows nothing, so it is only named. */
interface Indication

fun Modifier.clickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
): Modifier = thenValue("clickable", enabled, onClickLabel, role, onClick)

fun Modifier.clickable(
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
): Modifier = thenValue("clickable", enabled, onClickLabel, role, onClick, interactionSource, indication)

/** The scroll position of a scrollable content, between 0 and [maxValue]. */
@Stable
class ScrollState(initial: Int) : ScrollableState {
    private val valueState = mutableStateOf(initial)
    private val mutex = Mutex()
    private var accumulator = 0f

    var value: Int
        get() = valueState.value
        private set(value) {
            valueState.value = value
        }

    /** The largest value: the content is never measured here, so it is not bounded. */
    var maxValue: Int = Int.MAX_VALUE
        internal set

    override var isScrollInProgress: Boolean = false
        private set

    override fun dispatchRawDelta(delta: Float): Float {
        val absolute = value + delta + accumulator
        val newValue = absolute.coerceIn(0f, maxValue.toFloat())
        val changed = absolute != newValue
        val consumed = newValue - value
        val consumedInt = consumed.roundToInt()
        value += consumedInt
        accumulator = consumed - consumedInt
        return if (changed) consumed else delta
    }

    override suspend fun scroll(block: suspend ScrollScope.() -> Unit) {
        // A second scroll waits here for the first to finish, whereas the library's ScrollState
        // cancels the running scroll.
        mutex.withLock {
            isScrollInProgress = true
            try {
                object : ScrollScope {
                    override fun scrollBy(pixels: Float) = dispatchRawDelta(pixels)
                }.block()
            } finally {
                isScrollInProgress = false
            }
        }
    }

    suspend fun scrollTo(value: Int): Float {
        var consumed = 0f
        scroll { consumed = scrollBy((value - this@ScrollState.value).toFloat()) }
        return consumed
    }

    suspend fun animateScrollTo(value: Int) {
        // Moves at once, unlike the library, which animates the scroll and suspends until the
        // animation ends.
        scrollTo(value)
    }
}

/**
 * The state is kept by remember, so the position is lost when the activity is recreated; the
 * library's rememberSaveable restores it.
 */
@Composable
fun rememberScrollState(initial: Int = 0): ScrollState = remember { ScrollState(initial) }

fun Modifier.verticalScroll(
    state: ScrollState,
    enabled: Boolean = true,
    reverseScrolling: Boolean = false
) = thenValue("verticalScroll", state, enabled, reverseScrolling)
