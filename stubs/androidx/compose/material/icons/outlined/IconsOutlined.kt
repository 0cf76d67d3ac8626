// Stand-in for Jetpack Compose material-icons 1.1 (androidx.compose.material.icons.outlined): the
// Outlined icons the app shows, each an ImageVector named by its theme and name.
package androidx.compose.material.icons.outlined

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.materialIcon

val Icons.Outlined.ArrowBack: ImageVector
    get() = materialIcon("Outlined.ArrowBack")

val Icons.Outlined.Schedule: ImageVector
    get() = materialIcon("Outlined.Schedule")

val Icons.Outlined.CameraAlt: ImageVector
    get() = materialIcon("Outlined.CameraAlt")
