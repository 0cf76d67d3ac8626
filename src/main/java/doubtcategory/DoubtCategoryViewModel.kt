package doubtcategory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.bundles.activities.DoubtGoalBundle
import com.dornerio.tbapp.models.dnd.tag.DoubtTag
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.DoubtsRepo
import kotlinx.coroutines.launch

/**
 * Loads the subjects of a course for the category screen and posts the drafted doubt under the
 * chosen subject.
 */
class DoubtCategoryViewModel : ViewModel() {
    private val doubtsRepo = DoubtsRepo()

    val subjectsResult = MutableLiveData<RequestResult<Any>>()
    val postDoubtResult = MutableLiveData<RequestResult<Any>>()

    /**
     * The result's data is the course's subjects keyed by subject id, in the response order.
     */
    fun fetchSubjects(entityId: String) {
        subjectsResult.value = RequestResult.Loading("loading")
        viewModelScope.launch {
            try {
                subjectsResult.value = RequestResult.Success(doubtsRepo.subjectFiltersFetcher(entityId))
            } catch (e: Exception) {
                subjectsResult.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Files the draft under the chosen subject; with no subject chosen the draft goes with no tag.
     */
    fun postDoubt(doubtId: String, categoryId: String, subjectName: String, bundle: DoubtGoalBundle?) {
        postDoubtResult.value = RequestResult.Loading("Posting")
        val tags = arrayListOf<DoubtTag>()
        if (categoryId.isNotEmpty()) tags.add(DoubtTag(id = categoryId, name = subjectName, type = "subject"))
        viewModelScope.launch {
            try {
                postDoubtResult.value = RequestResult.Success(doubtsRepo.patchDoubt(doubtId, tags, bundle))
            } catch (e: Exception) {
                postDoubtResult.value = RequestResult.Error(e)
            }
        }
    }
}
