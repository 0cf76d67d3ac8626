package app.testseries3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dashboard.ExploreTestSeriesRepository
import com.dornerio.tbapp.models.livePanel.model.TestSeries
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch

class EnrolledTestsViewModel(private val enrolledTestRepo: ExploreTestSeriesRepository) : ViewModel() {

    private val resultLiveData = MutableLiveData<RequestResult<Any>>()

    /**
     * Never reassigned, so the first load and every retry request with id 0.
     */
    private var seriesId = 0L

    val results: MutableLiveData<RequestResult<Any>>
        get() = resultLiveData

    /**
     * Loading is posted on construction, so an observer attached later receives the current state
     * at once.
     */
    init {
        loadTests(seriesId)
    }

    /**
     * Counts only while the latest value is a Success. Loading or Error counts as 0. Null
     * data counts as 0, and items that are not TestSeries are not counted.
     */
    private fun countTestSeries() = (resultLiveData.value as? RequestResult.Success<Any>)?.run {
        (data as List<*>?)?.filterIsInstance<TestSeries>()?.count()?.toLong() ?: 0L
    } ?: 0L

    private fun postError(e: Exception) {
        resultLiveData.value = RequestResult.Error(e)
    }

    private fun postSuccess(list: List<TestSeries>) {
        resultLiveData.value = RequestResult.Success(list)
    }

    /**
     * viewModelScope runs on the main dispatcher, so assigning LiveData.value inside is allowed.
     * Every exception, including HTTP ones, becomes an Error result.
     */
    private fun getEnrolledTest(id: Long) = viewModelScope.launch {
        try {
            postSuccess(enrolledTestRepo.getEnrolledTests(id.toString()))
        } catch (e: Exception) {
            postError(e)
        }
    }

    private fun loadTests(id: Long) {
        resultLiveData.value = RequestResult.Loading(Any())
        getEnrolledTest(id)
    }

    // Requests more enrolled tests, passing the count of test series already loaded.
    fun refresh() {
        // With 10 series loaded, the repository is asked for "10". No Loading is posted here, so
        // the visible list stays in place.
        val id = countTestSeries()
        getEnrolledTest(id)
    }

    fun retry() {
        loadTests(seriesId)
    }

}
