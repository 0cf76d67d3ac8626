/*
 * Builds an AddCommentViewModel with a new DoubtsRepo whenever the provider asks, whatever class
 * is requested.
 */
package doubt.addcomment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.DoubtsRepo

class AddCommentViewModelFactory() : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AddCommentViewModel(DoubtsRepo()) as T
    }
}
