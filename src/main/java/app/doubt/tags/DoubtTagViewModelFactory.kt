/*
 * Builds a DoubtTagViewModel from the two repositories so that ViewModelProvider can create it.
 */
package app.doubt.tags

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dornerio.tbapp.repo.repositories.DoubtTagRepo
import com.dornerio.tbapp.repo.repositories.DoubtsRepo

class DoubtTagViewModelFactory(private val repo: DoubtTagRepo , private val doubtsRepo: DoubtsRepo) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked: a DoubtTagViewModel is returned whatever modelClass is requested.
        return DoubtTagViewModel(repo , doubtsRepo) as T
    }
}
