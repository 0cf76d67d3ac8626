/*
 * Creates LiveTestViewModel with the given resources for a ViewModelProvider; any other requested
 * class makes create throw IllegalArgumentException.
 */
package unnamed

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LiveTestViewModelFactory(private val resources: Resources) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(LiveTestViewModel::class.java))
            return LiveTestViewModel(resources) as T
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
