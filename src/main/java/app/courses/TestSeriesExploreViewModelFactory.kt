/*
 * Builds a TestSeriesExploreViewModel on a repository made from the given Resources and returns it
 * for any ViewModel class requested.
 */
package app.courses

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dashboard.ExploreTestSeriesRepository

class TestSeriesExploreViewModelFactory(private val resources: Resources) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TestSeriesExploreViewModel(ExploreTestSeriesRepository(resources)) as T
    }

}
