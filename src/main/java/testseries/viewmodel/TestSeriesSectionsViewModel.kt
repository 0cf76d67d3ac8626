/*
 * Runs three repository calls for a test series in viewModelScope: loading its sections, enrolling
 * and unenrolling. Each call publishes its outcome on its own LiveData. The result is wrapped in
 * RequestResult.Success, and any Exception is caught and wrapped in RequestResult.Error, so
 * failures reach observers instead of ending the coroutine. Pending calls are cancelled together
 * with the view model's scope.
 */
package testseries.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.base_test_series.testSeriesSections.TestSeriesSectionsBundle
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.BaseRepository
import kotlinx.coroutines.launch

class TestSeriesSectionsViewModel(val testSeriesRepo: BaseRepository) : ViewModel() {

    val testSeriesResult = MutableLiveData<RequestResult<Any>>()

    val unenrollResult = MutableLiveData<RequestResult<Any>>()
    val enrollResult = MutableLiveData<RequestResult<Any>>()

    fun getTestSeriesResponses(testSeriesSectionsBundle: TestSeriesSectionsBundle) {

        viewModelScope.launch {
            try {
                // Loading is posted before the request so observers can show progress. A second
                // call while one is running starts another coroutine, and whichever finishes last
                // sets the final value.
                testSeriesResult.value = RequestResult.Loading(Unit)
                val response =
                    testSeriesRepo.getTestSeriesSectionsResponses(testSeriesSectionsBundle.testSeriesId)
                testSeriesResult.value = RequestResult.Success(response)

            } catch (e: Exception) {
                testSeriesResult.value = RequestResult.Error(e)
                e.printStackTrace()
            }

        }
    }

    /**
     * No Loading state is posted first here, so observers of unenrollResult see only Success or
     * Error.
     */
    fun getUnenrollTestSeriesResponse(testSeriesId: String) {
        viewModelScope.launch {
            try {
                val response = testSeriesRepo.unenrollTestSeries(testSeriesId)
                unenrollResult.value = RequestResult.Success(response)
            } catch (e: Exception) {
                e.printStackTrace()
                unenrollResult.value = RequestResult.Error(e)
            }
        }
    }

    fun postEnroll(tsid: String) {
        viewModelScope.launch {
            try {
                enrollResult.value = RequestResult.Loading(Unit)
                val response = testSeriesRepo.enrollTestSeries(tsid)
                enrollResult.value = RequestResult.Success(response)

            } catch (e: Exception) {
                enrollResult.value = RequestResult.Error(e)
                e.printStackTrace()
            }
        }
    }
}
