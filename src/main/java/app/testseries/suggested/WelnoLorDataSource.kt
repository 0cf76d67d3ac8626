/*
 * Loads pages of popular test series from ExploreTestSeriesRepository for the paging library,
 * running each request as a coroutine and reporting Loading, Success or Error through a LiveData.
 * The Long key counts the items loaded so far and is sent as the page number. A failed load stores
 * a lambda that retry replays with the same params and callback. Invalidating cancels the shared
 * Job, which stops any loads still in flight.
 */
package app.testseries.suggested

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.dashboard.ExploreTestSeriesRepository
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries
import com.dornerio.tbapp.network.RequestResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WelnoLorDataSource(coroutineContext: CoroutineContext, resources: Resources) :
    PageKeyedDataSource<Long, PopularTestSeries>() {
    private val service: ExploreTestSeriesRepository = ExploreTestSeriesRepository(resources = resources)
    // Set when a load fails, so that the same load can be run again.
    private var retryAction: (() -> Any)? = null
    private val result = MutableLiveData<RequestResult<Any>>()
    /**
     * Parent of every coroutine this source launches, so invalidate can cancel them together.
     */
    private val job = Job()
    private val scope = CoroutineScope(coroutineContext + job)

    override fun invalidate() {
        super.invalidate()
        job.cancel()
    }

    override fun loadAfter(params: LoadParams<Long>, callback: LoadCallback<Long, PopularTestSeries>) {
        scope.launch {
            try {
                val response = service.getTestSeries(
                    subCategory = "",
                    pageNumber = params.key.toString(),
                    listLimit = ITEM_PER_PAGE,
                    testSource = "enrolledCourses"
                )
                // The next key is the current key plus the items received, e.g. key 10 with ten
                // results gives 20.
                callback.onResult(response, params.key + response.size)
                result.postValue(RequestResult.Success(data = response))
            } catch (e: Exception) {
                // Kept so that retry can run this same page load again with the same
                // callback.
                retryAction = { loadAfter(params, callback) }
                result.postValue(RequestResult.Error(error = e))
            }
        }
    }

    override fun loadBefore(params: LoadParams<Long>, callback: LoadCallback<Long, PopularTestSeries>) {
    }

    override fun loadInitial(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<Long, PopularTestSeries>
    ) {
        result.postValue(RequestResult.Loading(data = ""))
        scope.launch {
            try {
                val response = service.getTestSeries(
                    subCategory = "",
                    pageNumber = "0",
                    listLimit = ITEM_PER_PAGE,
                    testSource = "enrolledCourses"
                )
                // The first next key is the first page's size, e.g. ten items makes loadAfter
                // start with key 10.
                callback.onResult(response, null, response.size.toLong())
                // A successful first load clears any stored retry, so a later retry does not
                // replay it.
                retryAction = null
                result.postValue(RequestResult.Success(data = response))
            } catch (e: Exception) {
                retryAction = { loadInitial(params, callback) }
                result.postValue(RequestResult.Error(error = e))
            }
        }
    }

    fun getResult(): MutableLiveData<RequestResult<Any>> {
        return result
    }

    fun retry() {
        // Does nothing when no load has failed.
        retryAction?.also { it.invoke() }
    }

    companion object {
        private const val ITEM_PER_PAGE = "10"
    }
}
