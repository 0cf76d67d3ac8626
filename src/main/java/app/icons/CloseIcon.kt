/*
 * Builds a rounded X icon once and keeps it in a file-private cache, so later reads of the
 * property return the same ImageVector. The path is built inline with PathBuilder.apply, and its
 * nodes go straight to the 24 by 24 vector builder with a black fill.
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

val Icons.Rounded.getCloseIcon: ImageVector
    get() {
        // The vector is built only while the cache is empty.
        if(cachedIcon != null) {
            return cachedIcon!!
        }

        cachedIcon = ImageVector.Builder(
                "Rounded.Close", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f,
        ).addPath(
            PathBuilder().apply {
                moveTo(18.3f, 5.71f)
                curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                // Each arm runs as a straight line to a notch at the centre; for example, (12,
                // 10.59) is the inner corner where the two upper arms meet.
                lineTo(12.0f, 10.59f)
                lineTo(7.11f, 5.7f)
                curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                lineTo(10.59f, 12.0f)
                lineTo(5.7f, 16.89f)
                curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                lineTo(12.0f, 13.41f)
                lineToRelative(4.89f, 4.89f)
                curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                lineTo(13.41f, 12.0f)
                lineToRelative(4.89f, -4.89f)
                // The line before this leaves the pen at (18.3, 7.11), and this corner ends at
                // (18.3, 5.71), the start point, so close() adds no visible segment.
                curveToRelative(0.38f, -0.38f, 0.38f, -1.02f, 0.0f, -1.4f)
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

/**
 * Because this variable is private to the file, it does not clash with the same-named caches in
 * AddIcon and RemoveIcon.
 */
private var cachedIcon: ImageVector? = null
