// Stand-in for Jetpack Compose material-icons 1.1 (androidx.compose.material.icons.filled): the
// Filled icons the app shows, each an ImageVector named by its theme and name.
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.materialIcon

/**
 * Each icon is built from a name only, unlike the library's icons, each of which defines its own
 * vector paths.
 */
val Icons.Filled.Add: ImageVector
    get() = materialIcon("Filled.Add")

val Icons.Filled.ArrowBack: ImageVector
    get() = materialIcon("Filled.ArrowBack")

val Icons.Filled.CheckCircle: ImageVector
    get() = materialIcon("Filled.CheckCircle")

val Icons.Filled.DateRange: ImageVector
    get() = materialIcon("Filled.DateRange")

val Icons.Filled.Edit: ImageVector
    get() = materialIcon("Filled.Edit")

val Icons.Filled.KeyboardArrowDown: ImageVector
    get() = materialIcon("Filled.KeyboardArrowDown")

val Icons.Filled.KeyboardArrowUp: ImageVector
    get() = materialIcon("Filled.KeyboardArrowUp")

val Icons.Filled.Remove: ImageVector
    get() = materialIcon("Filled.Remove")

val Icons.Filled.VideoCall: ImageVector
    get() = materialIcon("Filled.VideoCall")

val Icons.Filled.ArrowDropDown: ImageVector
    get() = materialIcon("Filled.ArrowDropDown")
