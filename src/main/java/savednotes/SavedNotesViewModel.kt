/*
 * Loads saved module notes through the repository in viewModelScope and publishes them as
 * LiveData. loadSavedNotes starts a fetch, and onPageLoaded then stops, flags the empty state, or
 * publishes the list and fetches again.
 */
package savednotes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.TormeLixRepository

import kotlinx.coroutines.launch

class SavedNotesViewModel: ViewModel() {
    /**
     * Receives Loading before each fetch, then either Success with the latest list or Error with
     * the caught exception.
     */
    var results = MutableLiveData<RequestResult<Any>>()
        private set
    val emptyState:MutableLiveData<Boolean> = MutableLiveData()
    val repository = TormeLixRepository()
    private var offset = 0
    private var pageSize = 40
    private var loadedCount = 0
    /**
     * Once this is true, loadSavedNotes launches nothing more for this instance.
     */
    private var endReached = false

    // Keeps requesting until a fetch returns no more items than the previous one
    private fun onPageLoaded(list: List<Any>?) {
        if (list != null) {
            // Only an empty first result sets emptyState. Later empty results reach the size check
            // below.
            if (list.isEmpty() && loadedCount == 0) {
                emptyState.value = true
                return
            }
            // Example: fetches of 40 and then 40 items publish once and stop. A null result also
            // stops.
            if (loadedCount == list.size) {
                endReached = true
            } else {
                offset = list.size
                loadedCount = list.size
                results.value = RequestResult.Success(list)
                loadSavedNotes()
            }
        } else {
            endReached = true
        }
    }

    fun loadSavedNotes() {
        if (!endReached) {
            viewModelScope.launch {
                results.value = RequestResult.Loading("")
                try {
                    val list = repository.getSavedModuleNotes(offset, pageSize)
                    onPageLoaded(list)
                } catch (e: Exception) {
                    results.value = RequestResult.Error(e)
                }
            }
        }
    }
}
