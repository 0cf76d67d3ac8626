// Stand-in for Jetpack Compose ui 1.1 resources (androidx.compose.ui.res): strings come from the
// composition's context; painters and vectors keep their drawable ids, the stand-in draws nothing.
package androidx.compose.ui.res

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.resourceVector
import androidx.compose.ui.platform.LocalContext

@Composable
fun stringResource(@StringRes id: Int): String = LocalContext.current.resources.getString(id)

@Composable
fun stringResource(@StringRes id: Int, vararg formatArgs: Any): String =
    LocalContext.current.resources.getString(id, *formatArgs)

/** The painter of a drawable resource, kept as its id. */
class ResourcePainter internal constructor(@DrawableRes val id: Int) : Painter() {
    override val intrinsicSize: Size get() = Size.Unspecified
    override fun equals(other: Any?) = other is ResourcePainter && other.id == id
    override fun hashCode() = id
}

@Composable
fun painterResource(@DrawableRes id: Int): Painter = ResourcePainter(id)

@Composable
fun ImageVector.Companion.vectorResource(@DrawableRes id: Int): ImageVector {
    val name = LocalContext.current.resources.getResourceEntryName(id)
    return resourceVector(name, id)
}
