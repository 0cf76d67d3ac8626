/*
 * Builds the practice analysis view model from the screen's resources and gives it its own
 * analysis and course module repositories.
 */
package app.cytano

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dashboard.CytaNoAnalysisRepo
import com.dornerio.tbapp.repo.repositories.CourseModuleRepo

class CytaNoViewModelFactory(private val resources: Resources) :
        ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each call makes new repositories, and the resources reach only the analysis repo.
        return CytaNoAnalysisViewModel(CytaNoAnalysisRepo(resources), CourseModuleRepo()) as T
    }
}
