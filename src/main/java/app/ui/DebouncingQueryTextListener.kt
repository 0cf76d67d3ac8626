package app.ui

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebouncingQueryTextListener(
    lifecycle: Lifecycle,
    onDebouncingQueryTextChange: (String) -> Unit
) : SearchView.OnQueryTextListener {

    /**
     * Each change restarts the 500 ms wait, so only text left unchanged for that long reaches the
     * callback.
     */
    val debounceMillis: Long = 500L
    private val onQueryChanged: (String) -> Unit = onDebouncingQueryTextChange
    /**
     * Pending jobs are cancelled with the lifecycle, so no callback fires after it is destroyed.
     */
    private val lifecycleScope = lifecycle.coroutineScope
    private var debounceJob: Job? = null
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        /*Cancel the pending debounce coroutine
        every time the query text changes*/
        debounceJob?.cancel()
        /*Start the main debounce process*/
        debounceJob = lifecycleScope.launch {
            // Null text still cancels the previous job but reports nothing.
            newText?.let {
                /*Delay for the given duration*/
                delay(debounceMillis)
                onQueryChanged(it)
            }
        }
        // Returning false keeps the SearchView's default handling.
        return false
    }
}
