/*
 * Runs DoubtsRepo calls in viewModelScope and publishes each outcome as a RequestResult on
 * LiveData. The coroutines are cancelled when the view model is cleared.
 */
package app.tellevel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.telleVel.BlockDoubtUserBody
import com.dornerio.tbapp.models.telleVel.TelleVelResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.DoubtsRepo
import com.dornerio.tbapp.telleVel.data.models.request.TelleVelBody
import kotlinx.coroutines.launch

/**
 * blockDoubtUser reports on loadingState and telleVel on results. The dialog observes only
 * results.
 */
class TelleVelViewModel(val doubtsRepo: DoubtsRepo): ViewModel() {
    /**
     * The private setter lets only this class replace the LiveData; observers can only read it.
     */
    var results = MutableLiveData<RequestResult<Any>>()
        private set

    /**
     * Created on first access.
     */
    val loadingState by lazy {
        MutableLiveData<RequestResult<Any>>()
    }

    fun blockDoubtUser(blockDoubtUserBody : BlockDoubtUserBody){
        viewModelScope.launch {
            // Loading is emitted before the repository call, so observers see it first.
            loadingState.value = RequestResult.Loading("")
            try {
                val res = doubtsRepo.blockDoubtUser(blockDoubtUserBody)
                // A false success flag becomes an Error wrapping a new Exception that has no
                // message.
                if (res.success) {
                    loadingState.value = RequestResult.Success(res)
                }
                else {
                    loadingState.value = RequestResult.Error(Exception())
                }
            } catch (throwable : Exception) {
                throwable.printStackTrace()
                loadingState.value = RequestResult.Error(throwable)
            }
        }
    }

    private fun postSuccess(body: TelleVelResponse) {
        results.value = RequestResult.Success(body)
    }

    private fun postError(errorThrowable: Exception) {
        results.value = RequestResult.Error(errorThrowable)
    }

    /**
     * Posts Success whatever the response's success flag says; the dialog checks that flag itself.
     * No Loading value is emitted here.
     */
    fun telleVel(telleVelBody: TelleVelBody){
        viewModelScope.launch {
            try {
                val res = doubtsRepo.telleVel(telleVelBody)
                postSuccess(res)
            } catch (throwable : Exception) {
                postError(throwable)
            }
        }
    }
}
