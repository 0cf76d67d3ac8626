/*
 * Creates CourseSearchViewModel with the application and repository given to this factory, and
 * rejects any other requested class with an IllegalArgumentException.
 */
package app.course.search

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.CourseSearchRepo

class CourseSearchViewModelFactory(
    private val application: Application,
    private val repo: CourseSearchRepo
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also lets a request for a supertype, such as ViewModel itself, receive
        // this view model.
        if (modelClass.isAssignableFrom(CourseSearchViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CourseSearchViewModel(application, repo) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
