package app.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.CommonFeedbackRepo

class FeedbackViewModelFactory : ViewModelProvider.Factory {
    /**
     * Returns a FeedbackViewModel whatever modelClass asks for; the cast is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return FeedbackViewModel(CommonFeedbackRepo()) as T
    }
}
