/*
 * Creates ViewModels that need the Application, which the default no-argument factory cannot pass.
 */
package app.appfactory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uri.picker.UriSelectionViewModel

class ApplicationViewModelFactory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass; every request yields a new UriSelectionViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return UriSelectionViewModel(
            application = application
        ) as T
    }
}
