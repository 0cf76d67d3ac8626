// Stand-in for Jetpack Compose material-icons 1.1 (androidx.compose.material.icons.rounded): the
// Rounded icons the app shows, each an ImageVector named by its theme and name.
package androidx.compose.material.icons.rounded

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.materialIcon

val Icons.Rounded.Close: ImageVector
    get() = materialIcon("Rounded.Close")
