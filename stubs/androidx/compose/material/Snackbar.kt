// Stand-in for Jetpack Compose material 1.1 snackbars (androidx.compose.material): the host state
// shows one snackbar at a time for its duration, until dismissed or its action is performed.
package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.emitNode
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

enum class SnackbarDuration { Short, Long, Indefinite }

enum class SnackbarResult { Dismissed, ActionPerformed }

interface SnackbarData {
    val message: String
    val actionLabel: String?
    val duration: SnackbarDuration
    fun performAction()
    fun dismiss()
}

@Stable
class SnackbarHostState {
    private val mutex = Mutex()
    private val current = mutableStateOf<SnackbarData?>(null)

    var currentSnackbarData: SnackbarData?
        get() = current.value
        private set(value) {
            current.value = value
        }

    suspend fun showSnackbar(
        message: String,
        actionLabel: String? = null,
        duration: SnackbarDuration = SnackbarDuration.Short
    ): SnackbarResult = mutex.withLock {
        try {
            val shown = suspend {
                suspendCancellableCoroutine<SnackbarResult> { continuation ->
                    currentSnackbarData = SnackbarDataImpl(message, actionLabel, duration, continuation)
                }
            }
            // The timeout runs in the host state here, so a Short or Long snackbar is dismissed
            // after 4 or 10 seconds even when no SnackbarHost shows it. In the library,
            // SnackbarHost runs this timer.
            when (duration) {
                SnackbarDuration.Indefinite -> shown()
                SnackbarDuration.Short -> withTimeoutOrNull(4_000L) { shown() } ?: SnackbarResult.Dismissed
                SnackbarDuration.Long -> withTimeoutOrNull(10_000L) { shown() } ?: SnackbarResult.Dismissed
            }
        } finally {
            currentSnackbarData = null
        }
    }

    private class SnackbarDataImpl(
        override val message: String,
        override val actionLabel: String?,
        override val duration: SnackbarDuration,
        private val continuation: CancellableContinuation<SnackbarResult>
    ) : SnackbarData {
        override fun performAction() {
            if (continuation.isActive) continuation.resume(SnackbarResult.ActionPerformed)
        }

        override fun dismiss() {
            if (continuation.isActive) continuation.resume(SnackbarResult.Dismissed)
        }
    }
}

@Composable
fun SnackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    snackbar: @Composable (SnackbarData) -> Unit = { Snackbar(it) }
) {
    // This shows the current snackbar at once with no fade in or out, unlike the library's
    // SnackbarHost, which animates the change.
    hostState.currentSnackbarData?.let { snackbar(it) }
}

@Composable
fun Snackbar(
    modifier: Modifier = Modifier,
    action: @Composable (() -> Unit)? = null,
    actionOnNewLine: Boolean = false,
    shape: Shape = MaterialTheme.shapes.small,
    backgroundColor: Color = MaterialTheme.colors.onSurface,
    contentColor: Color = MaterialTheme.colors.surface,
    elevation: Dp = 6.dp,
    content: @Composable () -> Unit
) {
    Surface(modifier = modifier, shape = shape, color = backgroundColor, contentColor = contentColor, elevation = elevation) {
        ProvideTextStyle(MaterialTheme.typography.body2) { content() }
        action?.invoke()
    }
}

@Composable
fun Snackbar(
    snackbarData: SnackbarData,
    modifier: Modifier = Modifier,
    actionOnNewLine: Boolean = false,
    shape: Shape = MaterialTheme.shapes.small,
    backgroundColor: Color = MaterialTheme.colors.onSurface,
    contentColor: Color = MaterialTheme.colors.surface,
    actionColor: Color = MaterialTheme.colors.primary,
    elevation: Dp = 6.dp
) {
    val actionLabel = snackbarData.actionLabel
    val action: @Composable (() -> Unit)? = actionLabel?.let {
        @Composable {
            TextButton(
                onClick = { snackbarData.performAction() },
                colors = ButtonDefaults.textButtonColors(contentColor = actionColor)
            ) { Text(it) }
        }
    }
    Snackbar(modifier, action, actionOnNewLine, shape, backgroundColor, contentColor, elevation) {
        Text(snackbarData.message)
    }
}
