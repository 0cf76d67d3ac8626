package app.coaching.join

import androidx.compose.runtime.MutableState

// Reset viewed flag to false
internal class ResetFlag(
    private val viewed: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Counterpart of SetViewedFlagAndLog; it clears the flag without logging anything.
        setViewedFlag(viewed, false)
    }
}
