/*
 * Keeps one shared composable lambda in an object: a full-size box that centres a ProgressLoader.
 */
package app.profile.edit

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.ProgressLoader

internal object ComposableSingletons {
    // Full-size box showing the loader 16dp below its top edge
    val lambda1: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // fillMaxWidth stretches the loader across the box, and Center alignment keeps it in
            // the vertical middle; the 16dp top padding sits inside that centred slot.
            ProgressLoader(
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp)
            )
        }
    }
}
