/*
 * Builds a CourseDetailsCheckoutViewModel with a new CourseModuleRepository, whatever class is
 * requested. The unchecked cast to T is why the warning is suppressed.
 */
package ui.coursecheckout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dornerio.tbapp.repo.repositories.CourseModuleRepository

@Suppress("UNCHECKED_CAST")
class CourseDetailsViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CourseDetailsCheckoutViewModel(CourseModuleRepository()) as T
    }
}
