// Stand-in for Jetpack Compose ui 1.1 layout types (androidx.compose.ui.layout): content scales and
// the coordinates of a laid-out element. Nothing is laid out by the stand-in.
package androidx.compose.ui.layout

import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

/** How an image is scaled into its bounds, kept as its name. */
@Immutable
class ContentScale private constructor(private val name: String) {
    override fun toString() = "ContentScale.$name"

    companion object {
        val Crop = ContentScale("Crop")
        val Fit = ContentScale("Fit")
        val FillHeight = ContentScale("FillHeight")
        val FillWidth = ContentScale("FillWidth")
        val Inside = ContentScale("Inside")
        val None = ContentScale("None")
        val FillBounds = ContentScale("FillBounds")
    }
}

interface LayoutCoordinates {
    val size: IntSize
    val isAttached: Boolean
    val parentLayoutCoordinates: LayoutCoordinates?

    /** The position of [relativeToSource] in [sourceCoordinates], in these coordinates. */
    fun localPositionOf(sourceCoordinates: LayoutCoordinates, relativeToSource: Offset): Offset
}

fun LayoutCoordinates.positionInParent(): Offset =
    parentLayoutCoordinates?.localPositionOf(this, Offset.Zero) ?: Offset.Zero
