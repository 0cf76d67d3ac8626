package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * Builds view models of one class with the given creator, so a screen can pass constructor
 * arguments. Asking it for another class fails.
 */
class GenericViewModelFactory<VM : ViewModel>(
    private val viewModelClass: KClass<VM>,
    private val creator: () -> VM
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(viewModelClass.java)) {
            "Unknown ViewModel class: ${modelClass.name}"
        }
        @Suppress("UNCHECKED_CAST")
        return creator() as T
    }
}
