// Stand-in for Jetpack Compose ui-graphics 1.1 brushes (androidx.compose.ui.graphics): brushes
// keep their colours and geometry; nothing is drawn with them.
package androidx.compose.ui.graphics

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Offset

@Immutable
sealed class Brush {
    companion object {
        @Stable
        fun linearGradient(
            colors: List<Color>,
            start: Offset = Offset.Zero,
            end: Offset = Offset.Infinite,
            tileMode: TileMode = TileMode.Clamp
        ): Brush = LinearGradient(colors, null, start, end, tileMode)

        @Stable
        fun linearGradient(
            vararg colorStops: Pair<Float, Color>,
            start: Offset = Offset.Zero,
            end: Offset = Offset.Infinite,
            tileMode: TileMode = TileMode.Clamp
        ): Brush = LinearGradient(
            colorStops.map { it.second }, colorStops.map { it.first }, start, end, tileMode
        )

        @Stable
        fun horizontalGradient(
            colors: List<Color>,
            startX: Float = 0f,
            endX: Float = Float.POSITIVE_INFINITY,
            tileMode: TileMode = TileMode.Clamp
        ): Brush = linearGradient(colors, Offset(startX, 0f), Offset(endX, 0f), tileMode)

        @Stable
        fun verticalGradient(
            colors: List<Color>,
            startY: Float = 0f,
            endY: Float = Float.POSITIVE_INFINITY,
            tileMode: TileMode = TileMode.Clamp
        ): Brush = linearGradient(colors, Offset(0f, startY), Offset(0f, endY), tileMode)

        @Stable
        fun verticalGradient(
            vararg colorStops: Pair<Float, Color>,
            startY: Float = 0f,
            endY: Float = Float.POSITIVE_INFINITY,
            tileMode: TileMode = TileMode.Clamp
        ): Brush = linearGradient(
            *colorStops, start = Offset(0f, startY), end = Offset(0f, endY), tileMode = tileMode
        )

        @Stable
        fun radialGradient(
            colors: List<Color>,
            center: Offset = Offset.Unspecified,
            radius: Float = Float.POSITIVE_INFINITY,
            tileMode: TileMode = TileMode.Clamp
        ): Brush = RadialGradient(colors, center, radius, tileMode)
    }
}

@Immutable
data class SolidColor(val value: Color) : Brush()

@Immutable
data class LinearGradient internal constructor(
    val colors: List<Color>,
    val stops: List<Float>?,
    val start: Offset,
    val end: Offset,
    val tileMode: TileMode
) : Brush()

@Immutable
data class RadialGradient internal constructor(
    val colors: List<Color>,
    val center: Offset,
    val radius: Float,
    val tileMode: TileMode
) : Brush()

enum class TileMode { Clamp, Repeated, Mirror, Decal }
