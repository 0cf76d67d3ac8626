/*
 * Deletes one target through the repository in viewModelScope and publishes Loading, then Success
 * or Error, on result for the dialog to observe. The SavedStateHandle is accepted but not kept.
 */
package removetarget

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.DeleteTargetRepository
import kotlinx.coroutines.launch

class RemoveDialogViewModel(
    private val repository: DeleteTargetRepository,
    handle: SavedStateHandle
): ViewModel() {

    val result = MutableLiveData<RequestResult<Any>>()

    fun deleteTarget(targetId: String) {
        viewModelScope.launch {
            try {
                // Loading is published before the request so the observer can hide the buttons
                // while it runs.
                result.value = RequestResult.Loading("loading...")
                // The repository takes a list of ids, so the single id is wrapped in a one-element
                // list.
                val payload = ArrayList<String>()
                payload.add(targetId)
                val response = repository.deleteTargets(payload)
                result.value = RequestResult.Success(response)
            }catch (t: Exception) {
                t.printStackTrace()
                result.value = RequestResult.Error(t)
            }
        }
    }
}
