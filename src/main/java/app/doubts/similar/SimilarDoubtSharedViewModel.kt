/*
 * Holds the state that the screens of a similar-doubts flow share: which fragment is shown, the
 * current doubt reference, and the results of network calls, exposed as LiveData. Each request
 * method first sets a Loading result, then launches a coroutine in viewModelScope that calls the
 * repository and sets Success or Error. postReview sends both doubtId and doubtRef, so set them
 * first with updateDoubtId or fetchSimilarDoubts, and with updateDoubtRef. reset clears only the
 * counters and draft fields, not the LiveData values or reviewedIds.
 */
package app.doubts.similar

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.doubts.PostDoubtBody
import com.dornerio.tbapp.models.doubts.similarDoubts.TypeAndId
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.SimilarDoubtsRepo
import kotlinx.coroutines.launch

class SimilarDoubtSharedViewModel  : ViewModel()  {

    private val repository: SimilarDoubtsRepo = SimilarDoubtsRepo()

    /**
     * setCurrentFragment writes this together with currentName, so observers get the fragment to
     * show.
     */
    val fragment: MutableLiveData<Fragment?> = MutableLiveData<Fragment?>()
    val currentName: MutableLiveData<String> = MutableLiveData<String>("")
    private val fromSubmitBtn: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    val similarDoubts: MutableLiveData<List<Any>> = MutableLiveData<List<Any>>()
    val draftResult: MutableLiveData<RequestResult<Any?>> = MutableLiveData<RequestResult<Any?>>()
    val doubtRef: TypeAndId = TypeAndId()
    val doubtResult: MutableLiveData<RequestResult<Any?>> = MutableLiveData<RequestResult<Any?>>()
    val exitEvent: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * Gets the ids of reviews the server accepted. reset does not clear it, so
     * isCurrentDoubtReviewed stays true for an id reviewed before a reset.
     */
    val reviewedIds: ArrayList<String?> = arrayListOf()
    val reviewResult: MutableLiveData<RequestResult<Any?>> = MutableLiveData<RequestResult<Any?>>()

    var reviewed = false
    /**
     * Counts named, non-null fragments shown since the last reset.
     */
    var fragmentCount = 0
        private set
    var doubtId: String = ""
        private set
    var source: String = ""
    var draftText: String = ""
    var action: String = ""

    fun reset() {
        reviewed = false
        fragmentCount = 0
        draftText = ""
        action = ""
    }

    fun updateDoubtId(doubtID: String) {
        doubtId = doubtID
    }

    fun isCurrentDoubtReviewed(): Boolean = reviewedIds.contains(doubtRef.id)

    /**
     * The doubtId parameter hides the property, so this call leaves the stored doubtId unchanged.
     * A null type is sent as an empty string.
     */
    fun loadDoubtAndSimilarDoubts(type: String?, doubtId: String) {
        doubtResult.value = RequestResult.Loading("")
        // Setting value inside launch works because viewModelScope runs on the main thread.
        viewModelScope.launch {

            try {
                val result = repository.getDoubtAndSimilarDoubts(type.orEmpty(), doubtId)
                doubtResult.value = RequestResult.Success(result)
            } catch (e: Exception) {
                doubtResult.value = RequestResult.Error(e)
            }

        }
    }

    fun updateDoubtRef(type: String, id: String) {
        doubtRef.id = id
        doubtRef.type = type
    }

    fun getDoubtCount() = repository.doubtCount
    fun getQuestionCount() = repository.questionCount

    fun setCurrentFragment(
        fragment: Fragment?,
        name: String
    ) {
        // An empty name always goes through; only named fragments count
        if (currentName.value != name || name == "") {
            // If "list" is passed twice in a row, the second call is skipped and the count stays
            // at 1. If "" is passed each time, the fragment updates but the count does not change.
            if (name.isNotEmpty() && fragment != null) fragmentCount++
            currentName.value = name
            this.fragment.value = fragment
        }
    }

    fun postReview(feedback: String) {
        reviewResult.value = RequestResult.Loading("")
        viewModelScope.launch {

            try {
                val result = repository.postReview(doubtId, doubtRef.id, feedback, doubtRef.type)
                // A null success counts as a rejection.
                if(result.success == true){
                    reviewResult.value = RequestResult.Success(result)
                    reviewed = true
                    // This is reached only on acceptance. Reviewing the same id twice adds it
                    // twice.
                    reviewedIds.add(doubtRef.id)
                } else {
                    reviewResult.value = RequestResult.Error(Exception("Review was not accepted"))
                }

            } catch (e: Exception) {
                reviewResult.value = RequestResult.Error(e)
            }

        }
    }

    fun requestExit(b: Boolean){
        // action is set before exitEvent fires, so observers called at once already see "exit".
        action = "exit"
        exitEvent.value = b
    }

    fun createDraftDoubt(body: PostDoubtBody){
        draftResult.value = RequestResult.Loading("Posting")
        viewModelScope.launch {

            try {
                val result = repository.createDraftDoubt(body)
                // Only the response's data is kept, not the whole result.
                draftResult.value = RequestResult.Success(result.data)

            } catch (e: Exception) {
                draftResult.value = RequestResult.Error(e)
            }

        }
    }

    /** The kind of entity (doubt or question) the screen was opened for. */
    fun setEntityType(type: String) {
        doubtRef.type = type
    }

    /** Loads the doubt and its similar doubts into doubtResult, as loadDoubtAndSimilarDoubts does. */
    fun fetchSimilarDoubts(productId: String?, doubtId: String?) {
        // The id is stored before loading starts. A null id becomes an empty string in both
        // places.
        updateDoubtId(doubtId.orEmpty())
        loadDoubtAndSimilarDoubts(productId, doubtId.orEmpty())
    }
}
