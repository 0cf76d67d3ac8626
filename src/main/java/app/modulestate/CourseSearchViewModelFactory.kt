/*
 * Builds a CourseSearchViewModel with the given Resources, whatever class is asked for.
 */
package app.modulestate

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CourseSearchViewModelFactory(private val resources: Resources) : ViewModelProvider.NewInstanceFactory() {
    /**
     * The cast holds only when modelClass is CourseSearchViewModel or a supertype of it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CourseSearchViewModel(resources) as T
}
