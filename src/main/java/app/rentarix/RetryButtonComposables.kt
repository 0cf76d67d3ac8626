/*
 * Holds replaceable retry button content, by default centered white Retry Now text.
 */
package app.rentarix

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

object RetryButtonComposables {

    /**
     * Declared as a var so callers can swap it; it must be invoked within a RowScope.
     */
    var retryButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Retry Now",
            textAlign = TextAlign.Center,
            color = Color.Companion.White
        )
    }
}
