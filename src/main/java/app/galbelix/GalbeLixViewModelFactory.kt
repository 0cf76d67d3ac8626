package app.galbelix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.GalbeLixRepo

@Suppress("UNCHECKED_CAST")
class GalbeLixViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    /**
     * Every requested class gets a GalbeLixViewModel; the unchecked cast fails for any
     * other type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return GalbeLixViewModel(
            GalbeLixRepo()) as T
    }
}
