/*
 * Builds an AddDoubtViewModel with a new DoubtsRepo for any requested class, through an unchecked
 * cast.
 */
package adddoubt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.DoubtsRepo

class AddDoubtViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AddDoubtViewModel(DoubtsRepo()) as T
    }
}
