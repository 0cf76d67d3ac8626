// Stand-in for Jetpack Compose ui 1.1 ToggleableState (androidx.compose.ui.state).
package androidx.compose.ui.state

enum class ToggleableState { On, Off, Indeterminate }
