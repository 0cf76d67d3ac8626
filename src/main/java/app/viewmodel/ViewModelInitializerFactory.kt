package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * A ViewModel factory for one view model class, built by init. Asking it for any
 * other class throws IllegalArgumentException.
 */
class ViewModelInitializerFactory<VM : ViewModel>(
    private val viewModelClass: KClass<VM>,
    private val init: () -> VM
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(viewModelClass.java)) {
            "Unknown ViewModel class ${modelClass.name}; this factory makes ${viewModelClass.java.name}"
        }
        @Suppress("UNCHECKED_CAST")
        return init() as T
    }
}
