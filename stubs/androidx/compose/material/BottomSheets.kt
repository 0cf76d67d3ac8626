// Stand-in for Jetpack Compose material 1.1 bottom sheets (androidx.compose.material): sheet
// states hold their value and move to their targets at once (nothing is animated); the layouts
// call both the sheet content and the screen content, as Compose composes both.
package androidx.compose.material

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A state that swipes between values; here it moves to each target at once. */
@Stable
open class SwipeableState<T>(
    initialValue: T,
    val animationSpec: AnimationSpec<Float> = spring(),
    val confirmStateChange: (newValue: T) -> Boolean = { true }
) {
    private val value = mutableStateOf(initialValue)

    val currentValue: T get() = value.value
    // This always equals currentValue, because moves happen at once. In Compose it gives the value
    // that an ongoing swipe or animation is heading to.
    val targetValue: T get() = value.value

    /** Moves to [targetValue] when the change is confirmed. */
    open suspend fun animateTo(targetValue: T, anim: AnimationSpec<Float> = animationSpec) {
        // Compose's animateTo ignores confirmStateChange, which only vets targets reached by
        // swiping. Here a false answer leaves the value unchanged, so hide() or show() may do
        // nothing.
        if (confirmStateChange(targetValue)) value.value = targetValue
    }

    suspend fun snapTo(targetValue: T) {
        value.value = targetValue
    }
}

enum class ModalBottomSheetValue { Hidden, Expanded, HalfExpanded }

@ExperimentalMaterialApi
class ModalBottomSheetState(
    initialValue: ModalBottomSheetValue,
    animationSpec: AnimationSpec<Float> = spring(),
    confirmStateChange: (ModalBottomSheetValue) -> Boolean = { true }
) : SwipeableState<ModalBottomSheetValue>(initialValue, animationSpec, confirmStateChange) {
    val isVisible: Boolean get() = currentValue != ModalBottomSheetValue.Hidden

    // This always targets Expanded. In Compose, show() goes to HalfExpanded when the laid-out
    // sheet has a half-expanded position (content taller than half the screen), which this state
    // never has.
    suspend fun show() = animateTo(ModalBottomSheetValue.Expanded)

    suspend fun hide() = animateTo(ModalBottomSheetValue.Hidden)
}

@ExperimentalMaterialApi
@Composable
fun rememberModalBottomSheetState(
    initialValue: ModalBottomSheetValue,
    animationSpec: AnimationSpec<Float> = spring(),
    confirmStateChange: (ModalBottomSheetValue) -> Boolean = { true }
): ModalBottomSheetState = remember { ModalBottomSheetState(initialValue, animationSpec, confirmStateChange) }

private object SheetColumnScope : ColumnScope

@ExperimentalMaterialApi
@Composable
fun ModalBottomSheetLayout(
    sheetContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden),
    sheetShape: Shape = MaterialTheme.shapes.large,
    sheetElevation: Dp = 16.dp,
    sheetBackgroundColor: Color = MaterialTheme.colors.surface,
    sheetContentColor: Color = MaterialTheme.colors.contentColorFor(sheetBackgroundColor),
    scrimColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.32f),
    content: @Composable () -> Unit
) {
    content()
    Surface(shape = sheetShape, color = sheetBackgroundColor, contentColor = sheetContentColor, elevation = sheetElevation) {
        SheetColumnScope.sheetContent()
    }
}

enum class BottomSheetValue { Collapsed, Expanded }

@ExperimentalMaterialApi
class BottomSheetState(
    initialValue: BottomSheetValue,
    animationSpec: AnimationSpec<Float> = spring(),
    confirmStateChange: (BottomSheetValue) -> Boolean = { true }
) : SwipeableState<BottomSheetValue>(initialValue, animationSpec, confirmStateChange) {
    val isExpanded: Boolean get() = currentValue == BottomSheetValue.Expanded
    val isCollapsed: Boolean get() = currentValue == BottomSheetValue.Collapsed

    suspend fun expand() = animateTo(BottomSheetValue.Expanded)

    suspend fun collapse() = animateTo(BottomSheetValue.Collapsed)
}

@ExperimentalMaterialApi
@Composable
fun rememberBottomSheetState(
    initialValue: BottomSheetValue,
    animationSpec: AnimationSpec<Float> = spring(),
    confirmStateChange: (BottomSheetValue) -> Boolean = { true }
): BottomSheetState = remember { BottomSheetState(initialValue, animationSpec, confirmStateChange) }

@ExperimentalMaterialApi
@Stable
class BottomSheetScaffoldState(
    val drawerState: DrawerState,
    val bottomSheetState: BottomSheetState,
    val snackbarHostState: SnackbarHostState
)

@ExperimentalMaterialApi
@Composable
fun rememberBottomSheetScaffoldState(
    drawerState: DrawerState = rememberDrawerState(DrawerValue.Closed),
    bottomSheetState: BottomSheetState = rememberBottomSheetState(BottomSheetValue.Collapsed),
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }
): BottomSheetScaffoldState = remember { BottomSheetScaffoldState(drawerState, bottomSheetState, snackbarHostState) }

@ExperimentalMaterialApi
@Composable
fun BottomSheetScaffold(
    sheetContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    scaffoldState: BottomSheetScaffoldState = rememberBottomSheetScaffoldState(),
    topBar: (@Composable () -> Unit)? = null,
    snackbarHost: @Composable (SnackbarHostState) -> Unit = { SnackbarHost(it) },
    floatingActionButton: (@Composable () -> Unit)? = null,
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    sheetGesturesEnabled: Boolean = true,
    sheetShape: Shape = MaterialTheme.shapes.large,
    sheetElevation: Dp = 8.dp,
    sheetBackgroundColor: Color = MaterialTheme.colors.surface,
    sheetContentColor: Color = MaterialTheme.colors.contentColorFor(sheetBackgroundColor),
    sheetPeekHeight: Dp = 56.dp,
    drawerScrimColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.32f),
    backgroundColor: Color = MaterialTheme.colors.background,
    contentColor: Color = MaterialTheme.colors.contentColorFor(backgroundColor),
    content: @Composable (PaddingValues) -> Unit
) {
    Surface(modifier = modifier, color = backgroundColor, contentColor = contentColor) {
        topBar?.invoke()
        content(PaddingValues(bottom = sheetPeekHeight))
        Surface(shape = sheetShape, color = sheetBackgroundColor, contentColor = sheetContentColor, elevation = sheetElevation) {
            SheetColumnScope.sheetContent()
        }
        floatingActionButton?.invoke()
        snackbarHost(scaffoldState.snackbarHostState)
    }
}
