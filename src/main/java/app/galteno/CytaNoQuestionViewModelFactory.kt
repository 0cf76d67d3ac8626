package app.galteno

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the question page's view model for the question at questionIndex. */
class CytaNoQuestionViewModelFactory(private val questionIndex: Int) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return CytaNoQuestionViewModel(questionIndex) as T
    }
}
