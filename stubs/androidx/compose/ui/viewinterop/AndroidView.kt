// Stand-in for Jetpack Compose ui 1.1 AndroidView (androidx.compose.ui.viewinterop): the view is
// made with the composition's context, added to the composition's ComposeView and updated once.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

@Composable
fun <T : View> AndroidView(
    factory: (Context) -> T,
    modifier: Modifier = Modifier,
    update: (T) -> Unit = {}
) {
    val view = factory(LocalContext.current)
    val host = LocalView.current as? ViewGroup
    if (host != null) {
        host.addView(view)
        DisposableEffect(view) { onDispose { host.removeView(view) } }
    }
    update(view)
}
