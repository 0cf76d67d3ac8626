/*
 * Creates CourseCategoryViewModel from the given Application and CoursesTabRepo. It ignores
 * modelClass, so use it only to request this ViewModel.
 */
package app.coursecategory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dashboard.CoursesTabRepo

class CourseCategoryViewModelFactory(private val application: Application, private val repo: CoursesTabRepo)
    : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return CourseCategoryViewModel(application, repo) as T
    }
}
