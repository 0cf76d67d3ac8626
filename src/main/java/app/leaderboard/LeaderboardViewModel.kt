package app.leaderboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.TestLeaderBoardRepo
import kotlinx.coroutines.launch

/**
 * The leaderboard of one test: its top three and the ranks after them, as TestLeaderBoardRepo
 * builds the rows.
 */
class LeaderboardViewModel : ViewModel() {

    private val repository = TestLeaderBoardRepo()

    val leaderBoardResult = MutableLiveData<RequestResult<List<Any>>>()

    fun loadLeaderBoard(testId: String) {
        viewModelScope.launch {
            leaderBoardResult.value = RequestResult.Loading(null)
            try {
                leaderBoardResult.value = RequestResult.Success(repository.getLeaderBoardData(testId))
            } catch (e: Exception) {
                leaderBoardResult.value = RequestResult.Error(e)
            }
        }
    }
}
