/*
 * Builds a rounded minus-sign icon on first access and caches it in this file's private variable
 * for every later read. The single path is a horizontal bar from x 5 to 19 and y 11 to 13, with
 * rounded ends, filled black on a 24 by 24 viewport.
 */
package app.icons

import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.material.icons.Icons
import androidx.compose.ui.unit.dp

val Icons.Rounded.getRemoveIcon: ImageVector
    get() {
        if(cachedIcon != null) {
            return cachedIcon!!
        }

        cachedIcon = ImageVector.Builder(
                "Rounded.Remove", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f,
        ).addPath(
            PathBuilder().apply {
                moveTo(18.0f, 13.0f)
                horizontalLineTo(6.0f)
                curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                // This zero-length segment leaves the pen at (5, 12) and adds no visible shape.
                lineToRelative(0.0f, 0.0f)
                curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                horizontalLineToRelative(12.0f)
                curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                lineToRelative(0.0f, 0.0f)
                // This absolute curve ends at (18, 13), the start point, so close() adds nothing
                // visible.
                curveTo(19.0f, 12.55f, 18.55f, 13.0f, 18.0f, 13.0f)
                close()
            }.getNodes(),
            DefaultFillType,
            "",
            SolidColor(Color.Black),
            1.0f,
            null,
            1.0f,
            1.0f,
            StrokeCap.Butt,
            StrokeJoin.Bevel,
            1.0f,
        ).build()
        return cachedIcon!!
    }

private var cachedIcon: ImageVector? = null
