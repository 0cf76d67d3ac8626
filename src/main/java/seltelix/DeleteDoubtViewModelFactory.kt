/*
 * Builds a DeleteDoubtViewModel with a new DoubtsRepo for any requested class.
 */
package seltelix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.DoubtsRepo

class DeleteDoubtViewModelFactory: ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DeleteDoubtViewModel(DoubtsRepo()) as T
    }
}
