/*
 * Builds a rounded plus-sign icon on first access and caches it, so every later read returns the
 * same ImageVector. The getter traces one closed path of two crossing bars with rounded ends and
 * fills it black on a 24 by 24 viewport.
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

val Icons.Rounded.getAddIcon: ImageVector
    get() {
        // Only the first call builds the path; each later call returns the stored vector.
        if(cachedIcon != null) {
            return cachedIcon!!
        }
            val path = PathBuilder()
            // The path starts on the lower edge of the horizontal bar; the -5 and +5 steps move
            // the pen to (13, 13), then to (13, 18) at the bottom of the vertical bar.
            path.moveTo(18.0f, 13.0f)
            path.horizontalLineToRelative(-5.0f)
            path.verticalLineToRelative(5.0f)
            path.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
            path.reflectiveCurveToRelative(-1.0f, -0.45f, -1.0f, -1.0f)
            path.verticalLineToRelative(-5.0f)
            path.horizontalLineTo(6.0f)
            path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
            path.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
            path.horizontalLineToRelative(5.0f)
            path.verticalLineTo(6.0f)
            path.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
            path.reflectiveCurveToRelative(1.0f, 0.45f, 1.0f, 1.0f)
            path.verticalLineToRelative(5.0f)
            path.horizontalLineToRelative(5.0f)
            path.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
            path.reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
            path.close()
        // The viewport matches the 24dp default size, so path coordinates map one-to-one to dp.
        cachedIcon = ImageVector.Builder(
            "Rounded.Add", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f,
        ).addPath( path.getNodes(), DefaultFillType, "", SolidColor(Color.Black), 1.0f, null, 1.0f, 1.0f, StrokeCap.Butt,
            StrokeJoin.Bevel, 1.0f,
        ).build()
        return cachedIcon!!
    }

/**
 * This variable is private to the file, so it is separate from the caches of the same name in the
 * other icon files.
 */
private var cachedIcon: ImageVector? = null
