/*
 * Loads goals from the repository and posts a selected goal, running both on `viewModelScope`, so
 * pending work is cancelled when the ViewModel is cleared. `fetchGoals` caches the response and
 * publishes Success or Error into the LiveData that `getResult` hands to observers.
 */
package app.jalvoza

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.goal.repo.TellaNiaRepo
import com.dornerio.tbapp.models.bralara.goalpage.GoalsResponse
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch

class TellaNiaViewModel: ViewModel() {

    private var goalsResponse: GoalsResponse? = null
    private val repository = TellaNiaRepo()
    private val result = MutableLiveData<RequestResult<Any>>()

    var goalId: String = ""

    fun fetchGoals() {
        viewModelScope.launch {
            try {
                val response = repository.getPreLandingGoals()
                goalsResponse = response
                // Setting value directly is fine here, because `viewModelScope` runs on the main
                // thread.
                result.value = RequestResult.Success(response)
            } catch (e: Exception) {
                result.value = RequestResult.Error(e)
            }
        }
    }

    fun getResult() = result

    //API call to post selected goal
    fun postSelectedGoal(goalId:String){
        viewModelScope.launch {
            try {
                repository.postSelectedGoal(goalId)
            }catch (e:Exception){
                // Failures are only printed, so callers get no signal that the post failed.
                e.printStackTrace()
            }
        }
    }
}
