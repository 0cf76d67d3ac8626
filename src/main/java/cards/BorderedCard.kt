/*
 * Draws a full-width rounded box in which the border, the fill and the optional highlight all
 * share one RoundedCornerShape, with content placed inside at the given padding.
 */
package cards

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A rounded card with a thin border. [brush] fills the card; [shineBrush], when given, is laid
 * over the fill as a highlight.
 */
@Composable
fun BorderedCard(
    modifier: Modifier = Modifier,
    radius: Dp = 12.dp,
    padding: Dp = 0.dp,
    brush: Brush = SolidColor(MaterialTheme.colors.surface),
    shineBrush: Brush? = null,
    content: @Composable () -> Unit
) {
    val shape = RoundedCornerShape(radius)
    // The order matters: the border wraps the fill and is drawn over it at 12% onSurface alpha,
    // and the fill is drawn before anything chained after it.
    var boxModifier = modifier
        .fillMaxWidth()
        .border(1.dp, MaterialTheme.colors.onSurface.copy(alpha = 0.12f), shape)
        .background(brush, shape)
    // Chained after the fill, the shine brush paints above it; with no shine brush the card shows
    // only the fill.
    if (shineBrush != null) {
        boxModifier = boxModifier.background(shineBrush, shape)
    }
    // Padding comes last in the chain, so it insets only the content and never the border or the
    // backgrounds.
    Box(modifier = boxModifier.padding(padding)) {
        content()
    }
}
