/*
 * Exposes tag lookups and a doubt update through four LiveData fields. Each request launches a
 * coroutine in viewModelScope that posts Success with the repository result, or Error with the
 * caught exception. Suggested tags and the doubt update post Loading first, while related and
 * search lookups do not. The get...Result and fetch, search and postDoubt methods are aliases for
 * the fields and the launching methods.
 */
package app.doubt.tags

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dornerio.tbapp.models.bundles.activities.DoubtGoalBundle
import com.dornerio.tbapp.models.dnd.tag.DoubtTag
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.DoubtTagRepo
import com.dornerio.tbapp.repo.repositories.DoubtsRepo

import java.util.ArrayList

import kotlinx.coroutines.launch

class DoubtTagViewModel(private val repo: DoubtTagRepo , private val doubtsRepo: DoubtsRepo): ViewModel() {
    val doubtTagsLiveData = MutableLiveData<RequestResult<Any>>()
    val relatedTags = MutableLiveData<RequestResult<Any>>()
    val searchTags = MutableLiveData<RequestResult<Any>>()
    val doubtState = MutableLiveData<RequestResult<Any>>()

    fun getDoubtTags() {
        // Loading is set before launch, so observers see it before the coroutine runs.
        doubtTagsLiveData.value = RequestResult.Loading("loading")
        viewModelScope.launch {
            try {
                // LiveData.value must be set on the main thread, which the viewModelScope
                // dispatcher provides around the suspending repo call.
                doubtTagsLiveData.value = RequestResult.Success(repo.getDoubtTags())
            } catch (e: Exception) {
                doubtTagsLiveData.value = RequestResult.Error(e)
            }
        }
    }

    fun getRelatedTags(id: String) {
        viewModelScope.launch {
            try {
                // With no Loading step, observers keep the previous value until this result
                // arrives.
                relatedTags.value = RequestResult.Success(repo.getRelatedTags(id))
            } catch (e: Exception) {
                relatedTags.value = RequestResult.Error(e)
            }
        }
    }

    fun getSearchTags(it: String) {
        viewModelScope.launch {
            try {
                // Each call starts its own coroutine and earlier ones are not cancelled, so the
                // search that finishes last sets the value.
                searchTags.value = RequestResult.Success(repo.getSearchTags(it))
            } catch (e: Exception) {
                searchTags.value = RequestResult.Error(e)
            }
        }
    }

    fun updateDoubtState(doubtID: String, postTags: ArrayList<DoubtTag>, bundle: DoubtGoalBundle?) {
        viewModelScope.launch {
            // Here Loading is set inside the coroutine rather than before launch.
            doubtState.value = RequestResult.Loading("Loading")
            try {
                doubtState.value = RequestResult.Success(doubtsRepo.patchDoubt(doubtID, postTags, bundle))
            } catch (e: Exception) {
                doubtState.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Returns the same mutable instance as the field.
     */
    fun getSuggestedTagsResult(): MutableLiveData<RequestResult<Any>> = doubtTagsLiveData

    fun getRelatedTagsResult(): MutableLiveData<RequestResult<Any>> = relatedTags

    fun getSearchTagsResult(): MutableLiveData<RequestResult<Any>> = searchTags

    fun getPostDoubtResult(): MutableLiveData<RequestResult<Any>> = doubtState

    /**
     * The aliases from here down only delegate, with no added logic.
     */
    fun fetchSuggestedTags() = getDoubtTags()

    fun fetchRelatedTags(id: String) = getRelatedTags(id)

    fun searchTags(query: String) = getSearchTags(query)

    fun postDoubt(doubtID: String, postTags: ArrayList<DoubtTag>, bundle: DoubtGoalBundle?) =
        updateDoubtState(doubtID, postTags, bundle)
}
