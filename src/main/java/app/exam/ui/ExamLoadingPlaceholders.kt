package app.exam.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/*
 * Placeholder shapes for the exam overview while it loads. They are laid over a ShimmerBox, which
 * gives them its size and draws the moving band; dividers in the surface colour cut the band into
 * rows.
 */

/** Title and subtitle lines of the exam header. */
@Composable
fun LoadingSkeleton() {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.fillMaxWidth().height(24.dp))
        Divider(color = MaterialTheme.colors.surface, thickness = 8.dp)
        Spacer(modifier = Modifier.fillMaxWidth(0.6f).height(16.dp))
    }
}

/** The exam's banner card. */
@Composable
fun LoadingBanner() {
    Spacer(modifier = Modifier.fillMaxWidth().height(140.dp))
}

/** The list of exam sections, one row each, separated by dividers. */
@Composable
fun LoadingDividers() {
    Column(modifier = Modifier.fillMaxWidth()) {
        repeat(4) {
            Spacer(modifier = Modifier.fillMaxWidth().height(56.dp))
            Divider(color = MaterialTheme.colors.surface, thickness = 8.dp)
        }
    }
}
