/*
 * Defines a lazily built Compose ImageVector for a two-tone share icon on a 24 by 24 viewport. The
 * getter returns the cached shareIcon when set; otherwise it builds four paths and stores the
 * result, so later reads reuse that instance. The first three paths are radius-1 circles filled at
 * 0.3 alpha, centred at (18,5), (6,12) and (18,19.02), forming the light tone. The fourth, at full
 * alpha, draws three rings joined by two connector bars, with holes that line up exactly with
 * those light circles.
 */
package app.icons2

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.material.icons.Icons
import androidx.compose.ui.unit.dp

// Built on first access and cached afterwards.
val Icons.TwoTone.TwoToneShare: ImageVector
    get() {
        // Reads the cache into a local so the null check and the return see the same value.
        val current = shareIcon
        if (current != null) return current

        // Name, default size 24dp by 24dp, then viewport 24 by 24 units, so one path unit maps to
        // one dp at default size.
        return ImageVector.Builder(
            "TwoTone.Share",
            24.0f.dp,
            24.0f.dp,
            24.0f,
            24.0f
        ).apply {
            // Arguments after the nodes: nonzero fill, empty name, black fill at 0.3 alpha, no
            // stroke (so the stroke alpha, width, cap, join and miter that follow have no effect).
            addPath(
                PathBuilder().apply {
                    // Starting at the centre (18,5) and stepping left 1 lands on (17,5), the
                    // circle's leftmost point.
                    moveTo(18.0f, 5.0f)
                    moveToRelative(-1f, 0.0f)
                    // Two half-circle arcs of radius 1, first +2 in x to (19,5), then -2 back to
                    // (17,5), trace a full circle; a single arc cannot, since its start and end
                    // would coincide.
                    arcToRelative(
                        1.0f,
                        1.0f,
                        0.0f,
                        true,
                        true,
                        2.0f,
                        0.0f
                    )
                    arcToRelative(
                        1.0f,
                        1.0f,
                        0.0f,
                        true,
                        true,
                        -2.0f,
                        0.0f
                    )
                }.getNodes(),
                DefaultFillType,
                "",
                SolidColor(Color.Black),
                0.3f,
                null,
                0.3f,
                1.0f,
                StrokeCap.Butt,
                StrokeJoin.Bevel,
                1.0f
            )
            // Same two-arc circle construction, centred at (6,12).
            addPath(
                PathBuilder().apply {
                    moveTo(6.0f, 12.0f)
                    moveToRelative(-1f, 0.0f)
                    arcToRelative(
                        1.0f,
                        1.0f,
                        0.0f,
                        true,
                        true,
                        2.0f,
                        0.0f
                    )
                    arcToRelative(
                        1.0f,
                        1.0f,
                        0.0f,
                        true,
                        true,
                        -2.0f,
                        0.0f
                    )
                }.getNodes(),
                DefaultFillType,
                "",
                SolidColor(Color.Black),
                0.3f,
                null,
                0.3f,
                1.0f,
                StrokeCap.Butt,
                StrokeJoin.Bevel,
                1.0f
            )
            // Same construction again, centred at (18,19.02).
            addPath(
                PathBuilder().apply {
                    moveTo(18.0f, 19.02f)
                    moveToRelative(-1f, 0.0f)
                    arcToRelative(
                        1.0f,
                        1.0f,
                        0.0f,
                        true,
                        true,
                        2.0f,
                        0.0f
                    )
                    arcToRelative(
                        1.0f,
                        1.0f,
                        0.0f,
                        true,
                        true,
                        -2.0f,
                        0.0f
                    )
                }.getNodes(),
                DefaultFillType,
                "",
                SolidColor(Color.Black),
                0.3f,
                null,
                0.3f,
                1.0f,
                StrokeCap.Butt,
                StrokeJoin.Bevel,
                1.0f
            )
            addPath(
                PathBuilder().apply {
                    // This group starts at (18, 16.08) and has four sections, each ended by
                    // close().
                    moveTo(18.0f, 16.08f)
                    // Ends at (16.04,16.85), the upper-left edge of the bottom-right ring, where
                    // the lower connector leaves it.
                    curveToRelative(-0.76f, 0.0f, -1.44f, 0.3f, -1.96f, 0.77f)
                    // Straight edge of the lower connector running to the left ring at
                    // (8.91,12.7).
                    lineTo(8.91f, 12.7f)
                    curveToRelative(0.05f, -0.23f, 0.09f, -0.46f, 0.09f, -0.7f)
                    reflectiveCurveToRelative(-0.04f, -0.47f, -0.09f, -0.7f)
                    // Upper connector's outer edge, from (8.91,11.3) to (15.96,7.19) at the
                    // top-right ring.
                    lineToRelative(7.05f, -4.11f)
                    // These four curves trace the top-right outer ring of radius 3: (18,8),
                    // (21,5), (18,2), (15,5).
                    curveToRelative(0.54f, 0.5f, 1.25f, 0.81f, 2.04f, 0.81f)
                    curveToRelative(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f)
                    reflectiveCurveToRelative(-1.34f, -3.0f, -3.0f, -3.0f)
                    reflectiveCurveToRelative(-3.0f, 1.34f, -3.0f, 3.0f)
                    curveToRelative(0.0f, 0.24f, 0.04f, 0.47f, 0.09f, 0.7f)
                    // Returns along the upper connector's other edge from (15.09,5.7).
                    lineTo(8.04f, 9.81f)
                    // Outer left ring of radius 3 through (6,9), (3,12) and (6,15), ending at
                    // (8.04,14.19).
                    curveTo(7.5f, 9.31f, 6.79f, 9.0f, 6.0f, 9.0f)
                    curveToRelative(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
                    reflectiveCurveToRelative(1.34f, 3.0f, 3.0f, 3.0f)
                    curveToRelative(0.79f, 0.0f, 1.5f, -0.31f, 2.04f, -0.81f)
                    // Lower connector's other edge, ending at (15.16,18.35).
                    lineToRelative(7.12f, 4.16f)
                    // Bottom-right outer ring of radius 2.92 through (15.08,19), (18,21.92) and
                    // (20.92,19), back to the start (18,16.08).
                    curveToRelative(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
                    curveToRelative(0.0f, 1.61f, 1.31f, 2.92f, 2.92f, 2.92f)
                    reflectiveCurveToRelative(2.92f, -1.31f, 2.92f, -2.92f)
                    curveToRelative(0.0f, -1.61f, -1.31f, -2.92f, -2.92f, -2.92f)
                    close()
                    // Inner circle of radius 1 at (18,5), running opposite to the outer ring's
                    // winding, so the nonzero fill leaves it empty and the 0.3-alpha circle
                    // beneath shows through.
                    moveTo(18.0f, 4.0f)
                    curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                    reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
                    reflectiveCurveToRelative(-1.0f, -0.45f, -1.0f, -1.0f)
                    reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
                    close()
                    // Hole of radius 1 at (6,12), wound opposite to the left outer ring for the
                    // same effect.
                    moveTo(6.0f, 13.0f)
                    curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                    reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
                    reflectiveCurveToRelative(1.0f, 0.45f, 1.0f, 1.0f)
                    reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
                    close()
                    // Hole of radius 1 at (18,19.02), matching the third light circle.
                    moveTo(18.0f, 20.02f)
                    curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                    reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
                    reflectiveCurveToRelative(1.0f, 0.45f, 1.0f, 1.0f)
                    reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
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
                1.0f
            )
        }.build().also { shareIcon = it }
    }

/**
 * Cache for the getter; null until the first read, and nothing shown here resets it.
 */
private var shareIcon: ImageVector? = null
