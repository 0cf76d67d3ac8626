package app.modulelist

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.android.modulelist.ModuleListRepo

class UnpurchasedModuleListViewModelFactory(private val resources: Resources) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored; every request gets an UnpurchasedModuleListViewModel with a repo
        // built from resources.
        return UnpurchasedModuleListViewModel(moduleListRepo = ModuleListRepo(resources)) as T
    }
}
