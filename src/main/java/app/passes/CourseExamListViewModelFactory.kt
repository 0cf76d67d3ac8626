/*
 * Builds CourseExamListViewModel with a new CourseExamRepository over the given Resources. It
 * returns that view model for any modelClass through an unchecked cast, and a null targetId throws
 * on !!.
 */
package app.passes

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import repository.CourseExamRepository

class CourseExamListViewModelFactory(private val resources: Resources, private val targetId: String?, private val targetName: String): ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CourseExamListViewModel(courseExamListRepo = CourseExamRepository(resources), targetId!!, targetName) as T
    }
}
