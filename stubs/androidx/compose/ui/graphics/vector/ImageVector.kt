// Stand-in for Jetpack Compose ui-graphics 1.1 ImageVector (androidx.compose.ui.graphics.vector):
// a vector image kept as its name and, when it comes from resources, its drawable id.
package androidx.compose.ui.graphics.vector

import androidx.compose.runtime.Immutable

@Immutable
data class ImageVector internal constructor(val name: String, val resourceId: Int = 0) {
    companion object
}

/** A vector image named [name] (the material icons). */
fun materialIcon(name: String): ImageVector = ImageVector(name)
