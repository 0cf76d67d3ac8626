/*
 * Draws a Material top app bar whose title text and back arrow share one tint, iconColor. A tap on
 * the arrow runs onBackClick, and the caller's actions fill the trailing slot.
 */
package appbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A top app bar with a back arrow that runs [onBackClick], the given title and trailing actions.
 */
@Composable
fun TopBar(
    title: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    elevation: Dp = 4.dp,
    iconColor: Color,
    actions: @Composable RowScope.() -> Unit = {},
    onBackClick: () -> Unit
) {
    // Modifier, background color and elevation pass straight to TopAppBar; elevation defaults to 4
    // dp and actions to an empty row.
    TopAppBar(
        title = { Text(text = title, color = iconColor) },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                // The arrow is announced as "Back" to screen readers through contentDescription.
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = "Back", tint = iconColor)
            }
        },
        actions = actions,
        backgroundColor = backgroundColor,
        elevation = elevation
    )
}
