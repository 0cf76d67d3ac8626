// Stand-in for Activity Compose 1.4.0 (androidx.activity.compose): setContent puts a ComposeView
// that runs the content in the activity (reusing the one already there), and
// rememberLauncherForActivityResult registers with the activity result registry of the
// composition's context.
package androidx.activity.compose

import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.ViewTreeViewModelStoreOwner
import androidx.savedstate.ViewTreeSavedStateRegistryOwner
import java.util.UUID

fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    val existingComposeView = window.decorView
        .findViewById<ViewGroup>(android.R.id.content)
        ?.getChildAt(0) as? ComposeView

    if (existingComposeView != null) {
        existingComposeView.setContent(content)
    } else {
        val decorView = window.decorView
        if (ViewTreeLifecycleOwner.get(decorView) == null) ViewTreeLifecycleOwner.set(decorView, this)
        if (ViewTreeViewModelStoreOwner.get(decorView) == null) ViewTreeViewModelStoreOwner.set(decorView, this)
        if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) ViewTreeSavedStateRegistryOwner.set(decorView, this)
        val composeView = ComposeView(this).apply { setContent(content) }
        setContentView(
            composeView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }
}

/** A launcher that a composition registered; it is unregistered when the composition ends. */
class ManagedActivityResultLauncher<I, O> internal constructor(
    private val launcher: ActivityResultLauncher<I>,
    private val contract: ActivityResultContract<I, O>
) : ActivityResultLauncher<I>() {
    override fun launch(input: I, options: ActivityOptionsCompat?) = launcher.launch(input, options)

    /**
     * Unregisters from the registry, whereas the library's launcher throws
     * UnsupportedOperationException here.
     */
    override fun unregister() = launcher.unregister()

    override fun getContract(): ActivityResultContract<I, *> = contract
}

private fun Context.findRegistryOwner(): ActivityResultRegistryOwner? {
    var context = this
    while (true) {
        if (context is ActivityResultRegistryOwner) return context
        context = (context as? ContextWrapper)?.baseContext ?: return null
    }
}

@Composable
fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit
): ManagedActivityResultLauncher<I, O> {
    val owner = checkNotNull(LocalContext.current.findRegistryOwner()) {
        "No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner"
    }
    // The key is kept by remember, so a recreated activity gets a new key; the library uses
    // rememberSaveable.
    val key = remember { UUID.randomUUID().toString() }
    // Registers again on each composition, whereas the library registers once in a
    // DisposableEffect and calls the latest onResult.
    val launcher = owner.activityResultRegistry.register(key, contract) { onResult(it) }
    DisposableEffect(owner, key, contract) { onDispose { launcher.unregister() } }
    return ManagedActivityResultLauncher(launcher, contract)
}
