package unnamed

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dashboard.ExamScreenRepo

/**
 * Builds the exam screen's tab view model with its repository, which reads its texts from the
 * given resources.
 */
class ExamViewModelFactory(private val resources: Resources) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ExamScreenViewModel(ExamScreenRepo(resources)) as T
    }
}
