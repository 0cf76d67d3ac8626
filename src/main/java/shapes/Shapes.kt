package shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/** A shape whose four corners are rounded by [radius]. */
class CustomCornerShape(radius: Dp) : Shape by RoundedCornerShape(radius)

/** A bar shape with rounded ends of [radius]. */
class RoundedEdgeShape(radius: Dp) : Shape by RoundedCornerShape(radius)
