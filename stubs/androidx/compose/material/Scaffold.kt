// Stand-in for Jetpack Compose material 1.1 scaffolds, app bars and tabs
// (androidx.compose.material): they call each slot they are given (a scaffold's slots are restart
// scopes of the composition); nothing is laid out or drawn.
package androidx.compose.material

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.emitNode
import androidx.compose.runtime.remember
import androidx.compose.runtime.restartable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class FabPosition { Center, End }

enum class DrawerValue { Closed, Open }

@Stable
class DrawerState(initialValue: DrawerValue) {
    var currentValue: DrawerValue = initialValue
        private set

    val isOpen: Boolean get() = currentValue == DrawerValue.Open
    val isClosed: Boolean get() = currentValue == DrawerValue.Closed

    /**
     * This switches at once and never suspends, unlike the library's DrawerState, whose open and
     * close animate the drawer and return once it settles.
     */
    suspend fun open() {
        currentValue = DrawerValue.Open
    }

    suspend fun close() {
        currentValue = DrawerValue.Closed
    }
}

@Composable
fun rememberDrawerState(initialValue: DrawerValue): DrawerState = remember { DrawerState(initialValue) }

@Stable
class ScaffoldState(val drawerState: DrawerState, val snackbarHostState: SnackbarHostState)

@Composable
fun rememberScaffoldState(
    drawerState: DrawerState = rememberDrawerState(DrawerValue.Closed),
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }
): ScaffoldState = remember { ScaffoldState(drawerState, snackbarHostState) }

private object SlotColumnScope : ColumnScope
private object SlotRowScope : RowScope

@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable (SnackbarHostState) -> Unit = { SnackbarHost(it) },
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    isFloatingActionButtonDocked: Boolean = false,
    drawerContent: @Composable (ColumnScope.() -> Unit)? = null,
    drawerGesturesEnabled: Boolean = true,
    drawerShape: Shape = MaterialTheme.shapes.large,
    drawerElevation: Dp = 16.dp,
    drawerBackgroundColor: Color = MaterialTheme.colors.surface,
    drawerContentColor: Color = MaterialTheme.colors.contentColorFor(drawerBackgroundColor),
    drawerScrimColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.32f),
    backgroundColor: Color = MaterialTheme.colors.background,
    contentColor: Color = MaterialTheme.colors.contentColorFor(backgroundColor),
    content: @Composable (PaddingValues) -> Unit
) {
    Surface(modifier = modifier, color = backgroundColor, contentColor = contentColor) {
        restartable(topBar)
        // The content always gets zero padding here, unlike the library, which passes padding for
        // the bottom bar's height.
        restartable { content(PaddingValues(0.dp)) }
        restartable(bottomBar)
        restartable(floatingActionButton)
        restartable { snackbarHost(scaffoldState.snackbarHostState) }
        if (drawerContent != null) restartable { SlotColumnScope.drawerContent() }
    }
}

@Composable
fun TopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = MaterialTheme.colors.contentColorFor(backgroundColor),
    elevation: Dp = AppBarDefaults.TopAppBarElevation
) {
    Surface(modifier = modifier, color = backgroundColor, contentColor = contentColor, elevation = elevation) {
        navigationIcon?.invoke()
        ProvideTextStyle(MaterialTheme.typography.h6) { title() }
        SlotRowScope.actions()
    }
}

object AppBarDefaults {
    val TopAppBarElevation = 4.dp
}

/** Where a tab stands in its row. */
@Immutable
data class TabPosition(val left: Dp, val width: Dp) {
    val right: Dp get() = left + width
}

/**
 * A row of tabs. Nothing is laid out, so no tab positions are known and the indicator, which
 * would be drawn at them, is kept but not run.
 */
@Composable
fun TabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = MaterialTheme.colors.contentColorFor(backgroundColor),
    indicator: @Composable (tabPositions: List<TabPosition>) -> Unit = {},
    divider: @Composable () -> Unit = { Divider() },
    tabs: @Composable () -> Unit
) {
    emitNode("TabRow", selectedTabIndex, modifier, indicator)
    Surface(modifier = modifier, color = backgroundColor, contentColor = contentColor) {
        tabs()
        divider()
    }
}

/**
 * edgePadding is ignored and the row does not scroll, so this behaves just as TabRow does here.
 */
@Composable
fun ScrollableTabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = MaterialTheme.colors.contentColorFor(backgroundColor),
    edgePadding: Dp = 52.dp,
    indicator: @Composable (tabPositions: List<TabPosition>) -> Unit = {},
    divider: @Composable () -> Unit = { Divider() },
    tabs: @Composable () -> Unit
) = TabRow(selectedTabIndex, modifier, backgroundColor, contentColor, indicator, divider, tabs)

@Composable
fun Tab(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: @Composable (() -> Unit)? = null,
    icon: @Composable (() -> Unit)? = null,
    interactionSource: MutableInteractionSource? = null,
    selectedContentColor: Color = LocalContentColor.current,
    unselectedContentColor: Color = selectedContentColor.copy(alpha = 0.74f)
) = Tab(selected, onClick, modifier, enabled, interactionSource, selectedContentColor, unselectedContentColor) {
    icon?.invoke()
    text?.let { ProvideTextStyle(MaterialTheme.typography.button, it) }
}

@Composable
fun Tab(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    selectedContentColor: Color = LocalContentColor.current,
    unselectedContentColor: Color = selectedContentColor.copy(alpha = 0.74f),
    content: @Composable ColumnScope.() -> Unit
) {
    // onClick is only recorded in the node and is never called here, unlike the library's Tab,
    // which runs it when the tab is tapped.
    emitNode("Tab", selected, onClick, modifier, enabled)
    CompositionLocalProvider(
        LocalContentColor provides if (selected) selectedContentColor else unselectedContentColor
    ) {
        SlotColumnScope.content()
    }
}
