/*
 * Turns a LiveData into Compose state by observing it with the current lifecycle owner while the
 * composable stays in composition.
 */
package compose.livedata

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

@Composable
fun <T> LiveData<T>.observeLiveDataAsState(): State<T?> {
    // Seeds the state with the LiveData's current value, which is null before anything has been
    // set.
    return rememberLiveDataState(this.value)
}

@Composable
fun <R, T : R> LiveData<T>.rememberLiveDataState(initialValue: R): State<R> {
    val lifecycleOwner = LocalLifecycleOwner.current
    val state = remember { mutableStateOf(initialValue) }
    // Keyed on the LiveData and the owner, so a change to either removes the old observer and
    // subscribes again, while the remembered state keeps its last value.
    DisposableEffect(this, lifecycleOwner) {
        val observer: Observer<T> = Observer<T> { state1 ->
            state.value = state1
        }
        this@rememberLiveDataState.observe(lifecycleOwner, observer)
        onDispose { this@rememberLiveDataState.removeObserver(observer) }
    }
    return state
}
