// Stand-in for Jetpack Compose ui 1.1 AndroidView (androidx.compose.ui.viewinterop): the view is
// made once with the composition's context and added to the composition's ComposeView while the
// content reaches it; update runs on each run of the content.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

@Composable
fun <T : View> AndroidView(
    factory: (Context) -> T,
    modifier: Modifier = Modifier,
    update: (T) -> Unit = {}
) {
    val context = LocalContext.current
    val view = remember { factory(context) }
    val host = LocalView.current as? ViewGroup
    if (host != null) {
        DisposableEffect(view) {
            host.addView(view)
            onDispose { host.removeView(view) }
        }
    }
    update(view)
}
