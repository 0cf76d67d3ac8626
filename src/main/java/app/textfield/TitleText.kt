/*
 * Draws a label in LabelTextColor and LabelTextStyle on a small chip with rounded corners, filled
 * with a gradient brush. By default the brush is a built-in two-color linear gradient, and callers
 * may pass their own brush or modifier.
 */
package app.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.LabelTextColor
import app.theme.LabelTextStyle
import kotlin.collections.listOf

/** Text on a rounded gradient background. */
@Composable
fun TitleText(
    text: String,
    modifier: Modifier = Modifier,
    brush: Brush = Brush.linearGradient(listOf(Color(0xFFE03141), Color(0xFFF4707D)))
) {
    // Order matters: clip comes before background so the brush stays inside the 2dp rounded
    // corners, and wrapContentSize on both sides keeps the chip sized to the text.
    Box(
        modifier = modifier
            .wrapContentSize()
            .clip(RoundedCornerShape(2.dp))
            .background(brush)
            .wrapContentSize()
    ) {
        // The 4dp horizontal and 2.5dp vertical padding sits inside the background, so it enlarges
        // the chip around the text rather than spacing it from its neighbors.
        Text(
            text,
            Modifier
                .wrapContentSize()
                .padding(start = 4.dp, top = 2.5.dp, end = 4.dp, bottom = 2.5.dp),
            LabelTextColor,
            style = LabelTextStyle
        )
    }
}
