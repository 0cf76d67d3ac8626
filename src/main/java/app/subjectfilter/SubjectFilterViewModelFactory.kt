/*
 * Creates SubjectFilterViewModel with a new SubjectFilterRepo for ViewModelProvider.
 */
package app.subjectfilter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.SubjectFilterRepo

class SubjectFilterViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is not checked, so asking this factory for any other class still returns a
     * SubjectFilterViewModel under the unchecked cast.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SubjectFilterViewModel(
            repo = SubjectFilterRepo()
        ) as T
    }

}
