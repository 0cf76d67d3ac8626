package app.elratra

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ElraTraViewModelFactory(private val resources: Resources) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Ignores modelClass and always builds ElraTraListViewModel, so only request that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ElraTraListViewModel(resources) as T
    }

}
