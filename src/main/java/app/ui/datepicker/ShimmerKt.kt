/*
 * Draws a shimmer loading placeholder: a rounded surface whose background is a diagonal gradient
 * band that sweeps from the top-left across the measured width once per second, with the caller's
 * content laid over it. The available width is read from the constraints and converted to pixels
 * to size the animation ranges. The two animated offsets then place the gradient on every frame.
 */
package app.ui.datepicker

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ShimmerBox(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 14.dp,
    content: @Composable () -> Unit
) {
    // fillMaxWidth is appended after the caller's modifier, so the measured maxWidth reflects any
    // size or padding the caller set first.
    val shimmerBoxModifier = modifier.fillMaxWidth()

    BoxWithConstraints(modifier = shimmerBoxModifier) {
        // Shimmer diameter (distance across)
        val shimmerWidth = 150.dp

        // Measures for animation
        val localDensity = LocalDensity.current
        val widthPx = with(localDensity) { maxWidth.toPx() }
        val shimmerWidthPx = with(localDensity) { shimmerWidth.toPx() }
        // The gradient band is two shimmer widths long, and both animation ranges add it so the
        // band starts and ends fully outside the box; at density 1 the 150px width gives a 300px
        // span.
        val shimmerSpanPx = shimmerWidthPx * 2

        // INFINITE animation
        val infiniteTransition = rememberInfiniteTransition()

        // Moves linearly from 0 to width plus span over 1000ms after a 10ms delay, then jumps back
        // to 0; with a 360px width the end is 660, which puts the band's trailing edge at x 360,
        // the right edge.
        val translateX by infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = widthPx + shimmerSpanPx,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1_000,
                    delayMillis = 10,
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart
            )
        )

        // Uses the same timing as translateX so both offsets move together; its end is three
        // shimmer widths, 450px at density 1, which sets the slope of the diagonal sweep.
        val translateY by infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = shimmerWidthPx + shimmerSpanPx,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1_000,
                    delayMillis = 10,
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart
            )
        )

        val gradientColors = listOf(
            MaterialTheme.colors.surface,
            MaterialTheme.colors.onSurface.copy(.3f),
            MaterialTheme.colors.onSurface.copy(.3f),
            MaterialTheme.colors.surface,
        )

        // The band runs from (translateX minus span, translateY minus span) to (translateX,
        // translateY), so at 0 it lies entirely above and left of the box. Outside the band the
        // default clamp tile mode extends the end colors, so the rest of the box shows the surface
        // color. Reading the animated values here rebuilds the brush on each frame.
        val brush = Brush.linearGradient(
            colors = gradientColors,
            start = Offset(translateX - shimmerSpanPx, translateY - shimmerSpanPx),
            end = Offset(translateX, translateY)
        )

        // The rounded shape clips the gradient background to cornerRadius.
        Surface(
            modifier = Modifier.wrapContentHeight().fillMaxWidth(),
            shape = RoundedCornerShape(cornerRadius),
            color = MaterialTheme.colors.surface
        ) {
            val decoratedModifier = Modifier
                .fillMaxSize()
                .background(
                    brush = brush
                )

            // Content is drawn over the gradient background and anchored at the top-start corner.
            Box(
                modifier = decoratedModifier,
                contentAlignment = Alignment.TopStart
            ) {
                content()
            }
        }
    }

}
