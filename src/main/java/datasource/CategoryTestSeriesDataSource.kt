package datasource

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.dashboard.ExploreTestSeriesRepository
import com.dornerio.tbapp.network.RequestResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The test series of one category, page by page. Pages are keyed by item offset: each page's key
 * is the previous key plus the number of items it returned. The state of each load is published
 * for the screen, and a failed load can be run again with retry.
 */
class CategoryTestSeriesDataSource(
    private val categoryId: String,
    coroutineContext: CoroutineContext,
    resources: Resources
) : PageKeyedDataSource<Long, Any>(), StateHolder {

    private val service = ExploreTestSeriesRepository(resources)
    private val result = MutableLiveData<RequestResult<Any>>()
    private var retryAction: (() -> Any)? = null
    private val job = Job()
    private val scope = CoroutineScope(coroutineContext + job)

    override val state: LiveData<RequestResult<Any>>
        get() = result

    override fun invalidate() {
        super.invalidate()
        job.cancel()
    }

    override fun loadInitial(params: LoadInitialParams<Long>, callback: LoadInitialCallback<Long, Any>) {
        result.postValue(RequestResult.Loading(data = ""))
        scope.launch {
            try {
                val page = service.getTestSeries(categoryId, "0", ITEMS_PER_PAGE, TEST_SOURCE)
                callback.onResult(page, null, page.size.toLong())
                retryAction = null
                result.postValue(RequestResult.Success(data = page))
            } catch (e: Exception) {
                retryAction = { loadInitial(params, callback) }
                result.postValue(RequestResult.Error(error = e))
            }
        }
    }

    override fun loadAfter(params: LoadParams<Long>, callback: LoadCallback<Long, Any>) {
        scope.launch {
            try {
                val page = service.getTestSeries(categoryId, params.key.toString(), ITEMS_PER_PAGE, TEST_SOURCE)
                callback.onResult(page, params.key + page.size)
                retryAction = null
                result.postValue(RequestResult.Success(data = page))
            } catch (e: Exception) {
                retryAction = { loadAfter(params, callback) }
                result.postValue(RequestResult.Error(error = e))
            }
        }
    }

    /** Nothing comes before the first page. */
    override fun loadBefore(params: LoadParams<Long>, callback: LoadCallback<Long, Any>) {
    }

    /** Runs the last failed load again; does nothing when none failed. */
    fun retry() {
        retryAction?.invoke()
    }

    private companion object {
        const val ITEMS_PER_PAGE = "10"
        const val TEST_SOURCE = "popular"
    }
}
