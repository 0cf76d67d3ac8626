// Stand-in for Jetpack Compose runtime-saveable 1.1 (androidx.compose.runtime.saveable): the
// value is remembered in the composition like remember's; nothing is saved across process
// restarts.
package androidx.compose.runtime.saveable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun <T : Any> rememberSaveable(vararg inputs: Any?, key: String? = null, init: () -> T): T =
    remember(*inputs) { init() }
