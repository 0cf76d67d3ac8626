package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * Builds a screen's view model with the creator it is given (a view model that needs
 * arguments); without one, the requested class is made with its constructor, its repositories
 * made with theirs.
 */
class ViewModelFactory<VM : ViewModel> @JvmOverloads constructor(
    private val viewModelClass: KClass<VM>? = null,
    private val creator: (() -> VM)? = null
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val make = creator
        if (make != null) {
            val expected = viewModelClass?.java
            require(expected == null || modelClass.isAssignableFrom(expected)) {
                "This factory makes ${expected?.name}, not ${modelClass.name}"
            }
            return modelClass.cast(make())!!
        }
        // A view model that takes its repositories gets each made with its no-argument constructor.
        val constructor = modelClass.constructors.minByOrNull { it.parameterCount }!!
        val args = constructor.parameterTypes.map { it.getDeclaredConstructor().newInstance() }
        return modelClass.cast(constructor.newInstance(*args.toTypedArray()))!!
    }
}
