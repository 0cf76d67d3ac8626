package app.notes

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.CourseRepository
import com.dornerio.tbapp.repo.repositories.IxbeVexModulesRepository

class IxbeVexNotesViewModelFactory(
    private val resources: Resources
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Every call builds fresh repositories and ignores modelClass. The unchecked cast only holds
     * when IxbeVexNotesViewModel is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return IxbeVexNotesViewModel(
            repository = IxbeVexModulesRepository(),
            courseRepo = CourseRepository(resources)
        ) as T
    }
}
