/*
 * Wraps the Material top app bar so every screen gets a back-arrow navigation button and a title,
 * with colors and elevation defaulting to theme values. Callers must supply the title text and the
 * back-click handler, and may add trailing actions through the RowScope slot.
 */
package app.textfield

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.Color.Companion.Black
import androidx.compose.material.TopAppBar as MaterialTopAppBar

/**
 * Custom app bar.
 */
@Composable
fun TopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = Black,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    navIconColor: Color = MaterialTheme.colors.onSurface,
    actions: @Composable RowScope.() -> Unit = {},
    navIconClick: () -> Unit) {
    // The Material bar is reached through its import alias because this function has the same
    // name, TopAppBar.
    MaterialTopAppBar(
        title = {
            // Title text drawn in the content color; the bar itself keeps its default content color.
            AppBarTitle(title, contentColor)
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = { navIconClick() }) {
                // The back arrow is tinted with navIconColor, separately from contentColor, and
                // "Back" is its accessibility content description.
                Icon(Icons.Default.ArrowBack, "Back", tint = navIconColor)
            }
        },
        actions = actions,
        backgroundColor = backgroundColor,
        elevation = elevation,
    )
}
