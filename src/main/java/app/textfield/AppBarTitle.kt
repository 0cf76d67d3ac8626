package app.textfield

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

/** The app bar's title: one line in the given color, cut with an ellipsis when too long. */
@Composable
fun AppBarTitle(title: String, contentColor: Color) {
    Text(
        text = title,
        color = contentColor,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}
