// Stand-in for Jetpack Compose material-icons 1.1 (androidx.compose.material.icons.twotone): the
// TwoTone icons the app shows, each an ImageVector named by its theme and name.
package androidx.compose.material.icons.twotone

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.materialIcon

val Icons.TwoTone.Share: ImageVector
    get() = materialIcon("TwoTone.Share")
