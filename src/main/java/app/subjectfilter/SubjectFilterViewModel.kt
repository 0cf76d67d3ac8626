/*
 * Loads subject filters through SubjectFilterRepo in viewModelScope and publishes each request
 * state through results, which SubjectFilterFragment observes.
 */
package app.subjectfilter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.SubjectFilterRepo
import kotlinx.coroutines.launch

class SubjectFilterViewModel(
    private val repo: SubjectFilterRepo
) : ViewModel() {

    /**
     * Typed as Any, so Success carries whatever the repository returns and the observer must cast
     * it.
     */
    val results: MutableLiveData<RequestResult<Any>> = MutableLiveData()

    // loads the subject filters for the given product and posts the loading, success or error state
    fun fetchSubjectFilters(productId: String, selectedFilter: String) {
        viewModelScope.launch {
            try {
                // viewModelScope runs on the main dispatcher, so values are set directly rather
                // than posted, and Loading is set before the repository call suspends.
                results.value = RequestResult.Loading("")
                val response = repo.loadSubjectFilters(courseId = productId, currentSubjectId = selectedFilter)
                results.value = RequestResult.Success(response)
            } catch (e: Exception) {
                // Any exception from the repository ends the request as Error instead of
                // propagating out of the coroutine.
                results.value = RequestResult.Error(e)
            }
        }
    }

}
