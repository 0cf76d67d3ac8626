/*
 * Creates a SearchViewModel backed by a new VideosRepo when the requested class is SearchViewModel
 * or a supertype of it, and throws IllegalArgumentException for any other class.
 */
package videos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.repo.repositories.VideosRepo

class SearchViewModelFactory:  ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SearchViewModel::class.java)) {
            return SearchViewModel(VideosRepo()) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
