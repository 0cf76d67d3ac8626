package lighttheme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/** Whether the light theme is in use, as the current Material colors say. */
@Composable
fun isLightTheme(): Boolean = MaterialTheme.colors.isLight
