/*
 * Builds every requested view model as a DoubtAnswerViewModel backed by a new DoubtsRepo, whatever
 * class is asked for.
 */
package doubt.answer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.DoubtsRepo

class AnswerViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DoubtAnswerViewModel(DoubtsRepo()) as T
    }
}
