/*
 * Returns a DoubtViewModel on a new DoubtsRepo whatever class is asked for, so the cast holds only
 * when DoubtViewModel is requested.
 */
package doubt2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.DoubtsRepo

class DoubtViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DoubtViewModel(DoubtsRepo()) as T
    }
}
