package textfield

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Shows [content] as one tappable block; a tap runs [onClick]. */
@Composable
fun SimpleButton(content: @Composable () -> Unit, onClick: () -> Unit) {
    Box(modifier = Modifier.clickable(onClick = onClick)) {
        content()
    }
}
