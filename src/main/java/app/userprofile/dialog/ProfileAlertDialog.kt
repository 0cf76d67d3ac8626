package app.userprofile.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The card shown over the profile once the mobile number is verified: its title, and the button
 * that closes it when one is given.
 */
@Composable
fun ProfileAlertDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier?,
    dismissButton: (@Composable () -> Unit)?,
    title: @Composable () -> Unit,
    backgroundColor: Color,
    contentColor: Color
) {
    Surface(modifier = modifier ?: Modifier, color = backgroundColor, contentColor = contentColor) {
        Column {
            title()
            dismissButton?.invoke()
        }
    }
}
