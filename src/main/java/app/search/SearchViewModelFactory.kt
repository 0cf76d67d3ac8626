/*
 * Builds a SearchViewModel over a new DashboardRepository made from the given key and resources,
 * whatever ViewModel class is asked for.
 */
package app.search

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dashboard.DashboardRepository

@Suppress("UNCHECKED_CAST")
class SearchViewModelFactory (
    private val repoKey: String?,
    private val resources: Resources
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The cast is unchecked, so only a request for SearchViewModel gets an instance of the asked
     * type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SearchViewModel(DashboardRepository(repoKey, resources)) as T

}
