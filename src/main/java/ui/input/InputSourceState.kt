/*
 * Holds the current input source in Compose state, so code that reads source recomposes when
 * onInputSource replaces it.
 */
package ui.input

import androidx.compose.runtime.mutableStateOf

internal class InputSourceState(source: InputSource, private val onChange: (InputSource) -> Boolean) : InputSourceManager {

    private val state = mutableStateOf(source)
    override val source: InputSource get() = state.value

    fun onInputSource(source: InputSource) {
        state.value = source
    }
}
