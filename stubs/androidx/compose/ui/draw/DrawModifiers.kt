// Stand-in for Jetpack Compose ui 1.1 draw modifiers (androidx.compose.ui.draw): they keep their
// shapes, values and draw blocks in the modifier chain; the stand-in draws nothing.
package androidx.compose.ui.draw

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.thenValue

@Stable
fun Modifier.clip(shape: Shape): Modifier = thenValue("clip", shape)

@Stable
fun Modifier.alpha(alpha: Float): Modifier = thenValue("alpha", alpha)

@Stable
fun Modifier.scale(scale: Float): Modifier = thenValue("scale", scale, scale)

@Stable
fun Modifier.scale(scaleX: Float, scaleY: Float): Modifier = thenValue("scale", scaleX, scaleY)

@Stable
fun Modifier.rotate(degrees: Float): Modifier = thenValue("rotate", degrees)

@Stable
fun Modifier.shadow(
    elevation: Dp,
    shape: Shape = androidx.compose.ui.graphics.RectangleShape,
    clip: Boolean = elevation > Dp(0f)
): Modifier = thenValue("shadow", elevation, shape, clip)

fun Modifier.drawBehind(onDraw: DrawScope.() -> Unit): Modifier = thenValue("drawBehind", onDraw)

fun Modifier.drawWithContent(onDraw: ContentDrawScope.() -> Unit): Modifier =
    thenValue("drawWithContent", onDraw)

fun Modifier.drawWithCache(onBuildDrawCache: CacheDrawScope.() -> DrawResult): Modifier =
    thenValue("drawWithCache", onBuildDrawCache)

/** What a drawWithCache block builds once for a size: the drawing it keeps. */
class CacheDrawScope(
    val size: Size,
    val layoutDirection: LayoutDirection,
    density: Density
) : Density by density {
    fun onDrawBehind(block: DrawScope.() -> Unit): DrawResult =
        onDrawWithContent {
            block()
            drawContent()
        }

    fun onDrawWithContent(block: ContentDrawScope.() -> Unit): DrawResult = DrawResult(block)
}

class DrawResult internal constructor(val block: ContentDrawScope.() -> Unit)
