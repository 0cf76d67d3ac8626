/*
 * Builds a shape of side-by-side ovals for use as a dotted line. The step is rounded so that the
 * dots divide the full width evenly, each dot fills the first half of its slot, and the gap fills
 * the second half.
 */
package app.ui.datepicker

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

// Shape made of evenly spaced dots across the full width
data class DottedLine(val step: Dp) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path()

        with(density) {
            val stepPx = step.toPx()
            // For example, a width of 100px with a 12px step gives a count of 8 (from 8.33). The
            // real step is then 12.5px, each dot is 6.25px wide, and the dots start at 0, 12.5 and
            // so on up to 87.5.
            val cnt = (size.width / stepPx).roundToInt()
            val actualStep = size.width / cnt
            val dotSize = Size(actualStep / 2, size.height)

            // When the width rounds to zero steps, no ovals are added and the outline is empty.
            repeat(cnt) {
                path.addOval(
                    Rect(
                        offset = Offset(it * actualStep, 0f),
                        dotSize
                    )
                )
            }
        }

        path.close()

        return Outline.Generic(path)
    }
}
