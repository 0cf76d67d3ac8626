package doubt2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.bundles.DeleteDoubtBundle
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.DoubtsRepo
import com.dornerio.tbapp.repo.repositories.doubtDetailsCoroutine
import kotlinx.coroutines.launch

/**
 * The doubt screen's rows: the doubt, its answers page by page and their comments. Loads and
 * further answer pages come through doubtLiveData; changes made to rows already shown (best
 * answer, votes, comments, removed answers) through answersLiveData.
 */
class DoubtViewModel(private var repo: DoubtsRepo) : ViewModel() {
    val doubtLiveData = MutableLiveData<RequestResult<Any>>()
    val answersLiveData = MutableLiveData<RequestResult<Any>>()

    private var doubtId = ""

    fun loadDoubt(productId: String?, doubtId: String?, fromExamScreen: Boolean) {
        val doubtId = doubtId.orEmpty()
        this.doubtId = doubtId
        doubtLiveData.value = RequestResult.Loading(null)
        viewModelScope.launch {
            try {
                doubtLiveData.value = RequestResult.Success(
                    doubtDetailsCoroutine(this, productId, repo, fromExamScreen, doubtId)
                )
            } catch (e: Exception) {
                doubtLiveData.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Starts over from the first answers page, with a repository that holds no rows yet.
     */
    fun refreshDoubt(productId: String?, doubtId: String?, fromExamScreen: Boolean) {
        repo = DoubtsRepo()
        loadDoubt(productId, doubtId, fromExamScreen)
    }

    /**
     * The next answers page, appended to the rows shown; nothing once the last page came.
     */
    fun loadAnswers(fromExamScreen: Boolean) {
        if (repo.isReachedEnd()) return
        viewModelScope.launch {
            try {
                doubtLiveData.value = RequestResult.Success(repo.fetchDoubtComments(doubtId, "", fromExamScreen))
            } catch (e: Exception) {
                doubtLiveData.value = RequestResult.Error(e)
            }
        }
    }

    fun markBestAnswer(item: DoubtItemViewType?) {
        item ?: return
        answersLiveData.value = RequestResult.Success(repo.updateBestAnswer(item))
    }

    fun showComments(answerId: String) {
        answersLiveData.value = RequestResult.Loading(null)
        viewModelScope.launch {
            try {
                answersLiveData.value = RequestResult.Success(repo.getComment(answerId))
            } catch (e: Exception) {
                answersLiveData.value = RequestResult.Error(e)
            }
        }
    }

    fun voteDoubt(item: DoubtItemViewType?) {
        item ?: return
        answersLiveData.value = RequestResult.Success(repo.updateItem(item))
    }

    fun removeAnswer(bundle: DeleteDoubtBundle) {
        answersLiveData.value = RequestResult.Success(repo.removeAnswer(bundle))
    }
}
