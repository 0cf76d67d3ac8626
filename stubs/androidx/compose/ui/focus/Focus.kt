// Stand-in for Jetpack Compose ui 1.1 focus (androidx.compose.ui.focus): the focus manager of a
// composition and the focus modifiers, which keep their callbacks.
package androidx.compose.ui.focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.thenValue

interface FocusManager {
    fun clearFocus(force: Boolean = false)
}

interface FocusState {
    val isFocused: Boolean
    val hasFocus: Boolean
}

fun Modifier.onFocusChanged(onFocusChanged: (FocusState) -> Unit): Modifier =
    thenValue("onFocusChanged", onFocusChanged)

fun Modifier.onFocusEvent(onFocusEvent: (FocusState) -> Unit): Modifier =
    thenValue("onFocusEvent", onFocusEvent)
