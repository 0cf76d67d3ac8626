// Stand-in for Jetpack Compose foundation-layout 1.1 size modifiers
// (androidx.compose.foundation.layout): each keeps the sizes it is given.
package androidx.compose.foundation.layout

import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.with

enum class IntrinsicSize { Min, Max }

@Stable
fun Modifier.width(width: Dp) = with("width", width)

@Stable
fun Modifier.height(height: Dp) = with("height", height)

@Stable
fun Modifier.width(intrinsicSize: IntrinsicSize) = with("width", intrinsicSize)

@Stable
fun Modifier.height(intrinsicSize: IntrinsicSize) = with("height", intrinsicSize)

@Stable
fun Modifier.size(size: Dp) = with("size", size, size)

@Stable
fun Modifier.size(width: Dp, height: Dp) = with("size", width, height)

@Stable
fun Modifier.widthIn(min: Dp = Dp.Unspecified, max: Dp = Dp.Unspecified) = with("widthIn", min, max)

@Stable
fun Modifier.heightIn(min: Dp = Dp.Unspecified, max: Dp = Dp.Unspecified) = with("heightIn", min, max)

@Stable
fun Modifier.sizeIn(
    minWidth: Dp = Dp.Unspecified,
    minHeight: Dp = Dp.Unspecified,
    maxWidth: Dp = Dp.Unspecified,
    maxHeight: Dp = Dp.Unspecified
) = with("sizeIn", minWidth, minHeight, maxWidth, maxHeight)

@Stable
fun Modifier.fillMaxWidth(fraction: Float = 1f) = with("fillMaxWidth", fraction)

@Stable
fun Modifier.fillMaxHeight(fraction: Float = 1f) = with("fillMaxHeight", fraction)

@Stable
fun Modifier.fillMaxSize(fraction: Float = 1f) = with("fillMaxSize", fraction)

@Stable
fun Modifier.wrapContentWidth(
    align: Alignment.Horizontal = Alignment.CenterHorizontally,
    unbounded: Boolean = false
) = with("wrapContentWidth", align, unbounded)

@Stable
fun Modifier.wrapContentHeight(
    align: Alignment.Vertical = Alignment.CenterVertically,
    unbounded: Boolean = false
) = with("wrapContentHeight", align, unbounded)

@Stable
fun Modifier.wrapContentSize(align: Alignment = Alignment.Center, unbounded: Boolean = false) =
    with("wrapContentSize", align, unbounded)

@Stable
fun Modifier.aspectRatio(ratio: Float, matchHeightConstraintsFirst: Boolean = false): Modifier {
    require(ratio > 0) { "aspectRatio $ratio must be > 0" }
    return with("aspectRatio", ratio, matchHeightConstraintsFirst)
}
