/*
 * Creates ExamCoursesViewModel with the given repository and the SavedStateHandle that
 * AbstractSavedStateViewModelFactory supplies for the owner. create ignores key and modelClass, so
 * it fits only requests for ExamCoursesViewModel.
 */
package enrolledcourses

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.dornerio.tbapp.repo.repositories.ExamCoursesRepository

@Suppress("UNCHECKED_CAST")
class ExamCoursesViewModelFactory constructor(
    private val repository: ExamCoursesRepository,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // The cast to T is unchecked, so a request for another class fails only where the caller
        // uses the result.
        return ExamCoursesViewModel(repository, handle) as T
    }
}
