// Stand-in for Jetpack Compose foundation-layout 1.1 size modifiers
// (androidx.compose.foundation.layout): each keeps the sizes it is given.
package androidx.compose.foundation.layout

import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.thenValue

enum class IntrinsicSize { Min, Max }

@Stable
fun Modifier.width(width: Dp) = thenValue("width", width)

@Stable
fun Modifier.height(height: Dp) = thenValue("height", height)

@Stable
fun Modifier.width(intrinsicSize: IntrinsicSize) = thenValue("width", intrinsicSize)

@Stable
fun Modifier.height(intrinsicSize: IntrinsicSize) = thenValue("height", intrinsicSize)

@Stable
fun Modifier.size(size: Dp) = thenValue("size", size, size)

@Stable
fun Modifier.size(width: Dp, height: Dp) = thenValue("size", width, height)

@Stable
fun Modifier.widthIn(min: Dp = Dp.Unspecified, max: Dp = Dp.Unspecified) = thenValue("widthIn", min, max)

@Stable
fun Modifier.sizeIn(
    minWidth: Dp = Dp.Unspecified,
    minHeight: Dp = Dp.Unspecified,
    maxWidth: Dp = Dp.Unspecified,
    maxHeight: Dp = Dp.Unspecified
) = thenValue("sizeIn", minWidth, minHeight, maxWidth, maxHeight)

@Stable
fun Modifier.fillMaxWidth(fraction: Float = 1f) = thenValue("fillMaxWidth", fraction)

@Stable
fun Modifier.fillMaxHeight(fraction: Float = 1f) = thenValue("fillMaxHeight", fraction)

@Stable
fun Modifier.fillMaxSize(fraction: Float = 1f) = thenValue("fillMaxSize", fraction)

@Stable
fun Modifier.wrapContentWidth(
    align: Alignment.Horizontal = Alignment.CenterHorizontally,
    unbounded: Boolean = false
) = thenValue("wrapContentWidth", align, unbounded)

@Stable
fun Modifier.wrapContentHeight(
    align: Alignment.Vertical = Alignment.CenterVertically,
    unbounded: Boolean = false
) = thenValue("wrapContentHeight", align, unbounded)

@Stable
fun Modifier.wrapContentSize(align: Alignment = Alignment.Center, unbounded: Boolean = false) =
    thenValue("wrapContentSize", align, unbounded)

@Stable
fun Modifier.aspectRatio(ratio: Float, matchHeightConstraintsFirst: Boolean = false): Modifier {
    require(ratio > 0) { "aspectRatio $ratio must be > 0" }
    return thenValue("aspectRatio", ratio, matchHeightConstraintsFirst)
}
