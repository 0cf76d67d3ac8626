/*
 * Draws the placeholder shown while an educator's data loads: a full-width shimmering block 200dp
 * tall, above a box filled with the theme's secondary color.
 */
package app.coaching.join

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.ui.datepicker.ShimmerBox

@Composable
fun LoadingIndicator() {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        ShimmerBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            0.dp
        ) {}
        // weight comes from the Column's scope, so this box's height is the space left in the
        // column after the fixed-height shimmer.
        Box(
            modifier = Modifier
                .weight(2f)
                .background(MaterialTheme.colors.secondary)
        ) {}
    }
}
