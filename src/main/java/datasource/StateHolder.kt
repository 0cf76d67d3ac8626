package datasource

import androidx.lifecycle.LiveData
import com.dornerio.tbapp.network.RequestResult

/**
 * A paged source that publishes the state of its loads (loading, loaded, failed), which screens
 * show as the list's network state.
 */
interface StateHolder {
    val state: LiveData<RequestResult<Any>>
}
