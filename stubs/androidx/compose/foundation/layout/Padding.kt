// Stand-in for Jetpack Compose foundation-layout 1.1 padding (androidx.compose.foundation.layout):
// PaddingValues and the padding modifiers keep the paddings they are given.
package androidx.compose.foundation.layout

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.thenValue

@Stable
interface PaddingValues {
    fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp
    fun calculateTopPadding(): Dp
    fun calculateRightPadding(layoutDirection: LayoutDirection): Dp
    fun calculateBottomPadding(): Dp
}

@Immutable
private data class PaddingValuesImpl(
    val start: Dp,
    val top: Dp,
    val end: Dp,
    val bottom: Dp
) : PaddingValues {
    override fun calculateLeftPadding(layoutDirection: LayoutDirection) =
        if (layoutDirection == LayoutDirection.Ltr) start else end

    override fun calculateTopPadding() = top

    override fun calculateRightPadding(layoutDirection: LayoutDirection) =
        if (layoutDirection == LayoutDirection.Ltr) end else start

    override fun calculateBottomPadding() = bottom
}

@Stable
fun PaddingValues(all: Dp): PaddingValues = PaddingValuesImpl(all, all, all, all)

@Stable
fun PaddingValues(horizontal: Dp = 0.dp, vertical: Dp = 0.dp): PaddingValues =
    PaddingValuesImpl(horizontal, vertical, horizontal, vertical)

@Stable
fun PaddingValues(start: Dp = 0.dp, top: Dp = 0.dp, end: Dp = 0.dp, bottom: Dp = 0.dp): PaddingValues =
    PaddingValuesImpl(start, top, end, bottom)

/**
 * Here and in the two overloads below, negative paddings are kept as given, while Compose's
 * versions throw IllegalArgumentException when any padding is negative.
 */
@Stable
fun Modifier.padding(start: Dp = 0.dp, top: Dp = 0.dp, end: Dp = 0.dp, bottom: Dp = 0.dp) =
    thenValue("padding", PaddingValues(start, top, end, bottom))

@Stable
fun Modifier.padding(horizontal: Dp = 0.dp, vertical: Dp = 0.dp) =
    thenValue("padding", PaddingValues(horizontal, vertical))

@Stable
fun Modifier.padding(all: Dp) = thenValue("padding", PaddingValues(all))

@Stable
fun Modifier.padding(paddingValues: PaddingValues) = thenValue("padding", paddingValues)

@Stable
fun Modifier.offset(x: Dp = 0.dp, y: Dp = 0.dp) = thenValue("offset", x, y)
