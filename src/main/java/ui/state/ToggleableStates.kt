/*
 * Maps true to On and false to Off; Indeterminate is never produced.
 */
package ui.state

import androidx.compose.ui.state.ToggleableState

fun Boolean.toToggleableState(): ToggleableState {
    return if (this) ToggleableState.On else ToggleableState.Off
}
