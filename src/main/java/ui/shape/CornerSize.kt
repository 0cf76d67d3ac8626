package ui.shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

/**
 * Defines the size of one corner of a [Shape]
 */
interface CornerSize {

    /**
     * Creates the size that can be used to define any of the corners of a particular shape
     */
    fun toPx(shapeSize: Size, density: Density): Float
}
