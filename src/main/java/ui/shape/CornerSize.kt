package ui.shape

import geometry.Size
import unit.Density

/**
 * Defines the size of one corner of a [Shape]
 */
interface CornerSize {

    /**
     * Creates the size that can be used to define any of the corners of a particular shape
     */
    fun toPx(shapeSize: Size, density: Density): Float
}
