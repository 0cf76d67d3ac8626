/*
 * Loads exam information from the repository inside viewModelScope and publishes the results
 * through two LiveData fields.
 */
package ralnera.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.ralneRa.childInfo.ChildPage
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.VelviRaState
import kotlinx.coroutines.launch

class ExamInfoViewModel(
    val repo: VelviRaState,
) : ViewModel() {
    val updatesResult: MutableLiveData<RequestResult<Any>> = MutableLiveData()
    val childPage = MutableLiveData<ChildPage>()

    fun getImportantLinksDescription(
        target: String,
        linkSlug: String,
    ) {
        // Any exception is only logged, so after a failure childPage keeps its previous value and
        // observers get no signal.
        viewModelScope.launch {
            try {
                val pageResponse = repo.getImportantLinksDescription(target, linkSlug)
                childPage.value = pageResponse
            } catch (e: Exception) {
                Log.d("EX", "${e.message}")
            }
        }
    }

    fun getInfoAndUpdates(targetSlug: String) {
        // Loading is set before the coroutine starts and is then replaced by Success with the
        // repository result or by Error carrying the exception.
        updatesResult.value = RequestResult.Loading(Any())
        viewModelScope.launch {
            try {
                val result = (repo.getInfoAndUpdates(targetSlug))
                updatesResult.value = RequestResult.Success(result)
            } catch (e: Exception) {
                updatesResult.value = RequestResult.Error(e)
            }
        }
    }
}
