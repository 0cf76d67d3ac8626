package ui.border

import androidx.compose.runtime.Composable

/** The dark-theme flag as the screens read it: PrefFlagState.isFlagEnabled(). */
object PrefFlagState {
    @Composable
    fun isFlagEnabled(): Boolean = ui.border.isFlagEnabled()
}
