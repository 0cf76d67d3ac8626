/*
 * Builds the stories view model with the Application it needs, which the no-argument construction
 * of NewInstanceFactory cannot supply.
 */
package app.peltedor.factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.peltedor.PeltedorViewModel

class PeltedorViewModelFactory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The result is cast to whatever class was requested.
        return PeltedorViewModel(application) as T
    }
}
