package app.searchcategory

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dashboard.DashboardRepository

/**
 * Builds the view model of a search tab (SearchesCategoryViewModel) on a DashboardRepository for the
 * screen the search was opened from, whatever class is requested.
 */
@Suppress("UNCHECKED_CAST")
class SearchesCategoryViewModelFactory(
    private val repoKey: String?,
    private val resources: Resources
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SearchesCategoryViewModel(DashboardRepository(repoKey, resources)) as T
}
