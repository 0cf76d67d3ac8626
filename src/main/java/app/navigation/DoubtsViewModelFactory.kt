/*
 * Builds a new DoubtsViewModel for every request, whatever class is asked for.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DoubtsViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DoubtsViewModel() as T
    }
}
