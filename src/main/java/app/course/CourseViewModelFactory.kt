/*
 * Supplies CourseViewModel instances: create ignores the requested class and builds one with a
 * CourseRepository and a CourseDemoRepo made from the same Resources, plus the given course id.
 */
package app.course

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.CourseDemoRepo
import com.dornerio.tbapp.repo.repositories.CourseRepository

class CourseViewModelFactory(private val resources: Resources, private val id: String) :
        ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CourseViewModel(CourseRepository(resources), id, CourseDemoRepo(resources)) as T
    }
}
