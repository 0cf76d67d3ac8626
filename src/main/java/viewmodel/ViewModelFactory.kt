package viewmodel

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cyrolia.CyroLiaRepo

class ViewModelFactory(private val resources: Resources): ViewModelProvider.NewInstanceFactory(){
    /**
     * modelClass is ignored and a CyroLiaViewModel is always returned, so asking for another
     * type fails when the result is used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return CyroLiaViewModel(CyroLiaRepo(resources)) as T
    }
}
