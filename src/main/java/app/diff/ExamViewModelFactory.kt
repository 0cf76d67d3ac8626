package app.diff

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.ExamCoursesRepository
import com.dornerio.tbapp.repo.repositories.TargetRepository

/**
 * Builds the exam view model with its repositories. The resources are taken as the other
 * factories of these screens take them; the exam rows need none of them.
 */
class ExamViewModelFactory(@Suppress("UNUSED_PARAMETER") resources: Resources) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ExamViewModel(ExamCoursesRepository(), TargetRepository()) as T
    }
}
