package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ViewModelFactory
import kotlin.reflect.KClass

/**
 * Makes view models: with a creator, the view model it builds; without, through the class's
 * no-argument constructor (the shared instance of the companion).
 */
class ViewModelProviderFactory<VM : ViewModel>(
    viewModelClass: KClass<VM>? = null,
    creator: (() -> VM)? = null
) : ViewModelProvider.Factory by ViewModelFactory(viewModelClass, creator) {

    companion object {
        private val shared: ViewModelProvider.Factory = ViewModelProviderFactory<ViewModel>()

        fun getInstance(): ViewModelProvider.Factory = shared

        fun provideFactory(): ViewModelProvider.Factory = shared

        fun getFactory(): ViewModelProvider.Factory = shared
    }
}
