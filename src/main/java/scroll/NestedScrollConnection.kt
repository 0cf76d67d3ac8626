package scroll

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

/**
 * A nested scroll connection kept across recompositions that consumes nothing itself, so a
 * scaffold's content and its bars pass scrolls on to each other.
 */
@Composable
fun rememberNestedScrollConnection(): NestedScrollConnection =
    remember { object : NestedScrollConnection {} }
