/*
 * Builds EnrolledTestsViewModel with an ExploreTestSeriesRepository made from the given Resources,
 * returning it for any requested modelClass through an unchecked cast.
 */
package app.testseries3

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dashboard.ExploreTestSeriesRepository

class EnrolledTestsViewModelFactory(private val resources: Resources) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return EnrolledTestsViewModel(ExploreTestSeriesRepository(resources)) as T
    }
}
