/*
 * Wraps Material's top app bar in two app-styled bars. AppBar forwards its arguments to TopAppBar,
 * with the back listener as navIconClick. TbAppTopAppBar builds the Material bar directly and
 * applies one contentColor to the title, the back arrow and the bar's content color, which the
 * actions inherit.
 */
package app.textfield

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.material.TopAppBar as MaterialTopAppBar

/** A screen's bar with its title and a back arrow (see TopAppBar). */
@Composable
fun AppBar(
    title: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    backClickListener: () -> Unit
) = TopAppBar(
    title = title,
    modifier = modifier,
    backgroundColor = backgroundColor,
    elevation = elevation,
    navIconClick = backClickListener
)

/** A bar whose title, back arrow and actions all take the content color, for bars over images. */
@Composable
fun TbAppTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    contentColor: Color = MaterialTheme.colors.onSurface,
    actions: @Composable RowScope.() -> Unit = {},
    onBackClick: () -> Unit
) {
    // The Material bar is imported as MaterialTopAppBar so it does not clash with this package's
    // TopAppBar, which AppBar calls.
    MaterialTopAppBar(
        title = { AppBarTitle(title, contentColor) },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = { onBackClick() }) {
                // The tint is set explicitly so the arrow follows contentColor. "Back" is the
                // description accessibility services read.
                Icon(Icons.Default.ArrowBack, "Back", tint = contentColor)
            }
        },
        actions = actions,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        elevation = elevation,
    )
}
