/*
 * Builds GlobalFilterViewModel with a given DoubtFilterRepo for ViewModelProvider.
 */
package app.doubt.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.DoubtFilterRepo

class GlobalFilterViewModelFactory(private val repo: DoubtFilterRepo) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so asking for any other class gives a ClassCastException at the
        // caller.
        @Suppress("UNCHECKED_CAST")
        return GlobalFilterViewModel(repo) as T
    }
}
