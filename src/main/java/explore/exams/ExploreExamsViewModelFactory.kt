/*
 * Builds the exams view model around a repository made from the given resources, whatever class is
 * requested.
 */
package explore.exams

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dashboard.ExploreExamsRepository

class ExploreExamsViewModelFactory(private val resources: Resources) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ExploreExamsViewModel(ExploreExamsRepository(resources)) as T
    }
}
