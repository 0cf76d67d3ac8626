package passes

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.passes.PassesViewModel

/**
 * Builds the passes page view model with the resources its repository needs.
 */
class PassesViewModelFactory(private val resources: Resources) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PassesViewModel::class.java)) {
            return PassesViewModel(resources) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
