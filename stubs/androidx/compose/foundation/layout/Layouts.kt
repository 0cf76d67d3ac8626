// Stand-in for Jetpack Compose foundation-layout 1.1 layouts (androidx.compose.foundation.layout):
// Box, Row, Column, Spacer and BoxWithConstraints call their content with their scope, each content
// a restart scope of the composition; nothing is measured or drawn.
package androidx.compose.foundation.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.emitNode
import androidx.compose.runtime.restartable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.thenValue

@Immutable
interface BoxScope {
    @Stable
    fun Modifier.align(alignment: Alignment): Modifier = thenValue("align", alignment)

    @Stable
    fun Modifier.matchParentSize(): Modifier = thenValue("matchParentSize")
}

internal object BoxScopeInstance : BoxScope

@Composable
fun Box(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: @Composable BoxScope.() -> Unit
) {
    // The modifier and alignment arguments go unused here, whereas the library measures and places
    // the content with them.
    restartable { BoxScopeInstance.content() }
}

/** A box with no content: it only takes the space its modifier gives it. */
@Composable
fun Box(modifier: Modifier) = emitNode("Box", modifier)

@Immutable
interface RowScope {
    @Stable
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier {
        require(weight > 0.0) { "invalid weight $weight; must be greater than zero" }
        return thenValue("weight", weight, fill)
    }

    @Stable
    fun Modifier.align(alignment: Alignment.Vertical): Modifier = thenValue("align", alignment)
}

internal object RowScopeInstance : RowScope

@Composable
fun Row(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable RowScope.() -> Unit
) {
    // The arrangement and alignment go unused, as in Box, and weight only records its value.
    restartable { RowScopeInstance.content() }
}

@Immutable
interface ColumnScope {
    @Stable
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier {
        require(weight > 0.0) { "invalid weight $weight; must be greater than zero" }
        return thenValue("weight", weight, fill)
    }

    @Stable
    fun Modifier.align(alignment: Alignment.Horizontal): Modifier = thenValue("align", alignment)
}

internal object ColumnScopeInstance : ColumnScope

@Composable
fun Column(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit
) {
    restartable { ColumnScopeInstance.content() }
}

/** Takes the space its modifier gives it and shows nothing. */
@Composable
fun Spacer(modifier: Modifier) = emitNode("Spacer", modifier)

@Stable
interface BoxWithConstraintsScope : BoxScope {
    val constraints: Constraints
    val minWidth: Dp
    val maxWidth: Dp
    val minHeight: Dp
    val maxHeight: Dp
}

private class BoxWithConstraintsScopeImpl(
    override val constraints: Constraints,
    private val density: Float
) : BoxWithConstraintsScope, BoxScope by BoxScopeInstance {
    private fun toDp(px: Int) = if (px == Constraints.Infinity) Dp.Infinity else Dp(px / density)
    override val minWidth: Dp get() = toDp(constraints.minWidth)
    override val maxWidth: Dp get() = toDp(constraints.maxWidth)
    override val minHeight: Dp get() = toDp(constraints.minHeight)
    override val maxHeight: Dp get() = toDp(constraints.maxHeight)
}

/** Nothing is measured, so the constraints are those of the screen the content is shown on. */
@Composable
fun BoxWithConstraints(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: @Composable BoxWithConstraintsScope.() -> Unit
) {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current.density
    // Even inside a smaller parent the maximum is the whole screen: a screen 360 dp wide at
    // density 2 gives 720 px, which maxWidth reads back as 360 dp.
    val constraints = Constraints(
        maxWidth = (configuration.screenWidthDp.dp.value * density).toInt(),
        maxHeight = (configuration.screenHeightDp.dp.value * density).toInt()
    )
    restartable { BoxWithConstraintsScopeImpl(constraints, density).content() }
}
