// Stand-in for Jetpack Compose ui 1.1 platform CompositionLocals (androidx.compose.ui.platform):
// a ComposeView provides them from its own view; outside one they are not present.
package androidx.compose.ui.platform

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.LifecycleOwner

private fun noLocalProvidedFor(name: String): Nothing =
    error("CompositionLocal $name not present")

val LocalContext = staticCompositionLocalOf<Context> { noLocalProvidedFor("LocalContext") }

val LocalConfiguration = compositionLocalOf<Configuration> { noLocalProvidedFor("LocalConfiguration") }

val LocalDensity = staticCompositionLocalOf<Density> { noLocalProvidedFor("LocalDensity") }

val LocalLayoutDirection = staticCompositionLocalOf<LayoutDirection> {
    noLocalProvidedFor("LocalLayoutDirection")
}

val LocalFocusManager = staticCompositionLocalOf<FocusManager> { noLocalProvidedFor("LocalFocusManager") }

val LocalLifecycleOwner = staticCompositionLocalOf<LifecycleOwner> {
    noLocalProvidedFor("LocalLifecycleOwner")
}

val LocalView = staticCompositionLocalOf<View> { noLocalProvidedFor("LocalView") }
