// Stand-in for Jetpack Compose runtime-saveable 1.1 (androidx.compose.runtime.saveable): the
// value is worked out in the composition that runs; nothing is saved across process restarts.
package androidx.compose.runtime.saveable

import androidx.compose.runtime.Composable

@Composable
fun <T : Any> rememberSaveable(vararg inputs: Any?, key: String? = null, init: () -> T): T = init()
