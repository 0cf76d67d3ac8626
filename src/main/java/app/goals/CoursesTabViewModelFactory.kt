/*
 * Builds CoursesTabViewModel with the given application and repo, ignoring the requested class and
 * returning that instance through an unchecked cast.
 */
package app.goals

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dashboard.CoursesTabRepo

class CoursesTabViewModelFactory(
    private val context: Application,
    private val coursesTabRepo: CoursesTabRepo
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CoursesTabViewModel(context, coursesTabRepo) as T
    }
}
