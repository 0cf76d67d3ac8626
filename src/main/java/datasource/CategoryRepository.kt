package datasource

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import kotlinx.coroutines.Dispatchers

/**
 * Makes the paged sources of one category's test series. A new source is made after each
 * invalidation; the latest one is kept for retries and published for its load state.
 */
class CategoryRepository(private val categoryId: String, private val resources: Resources) :
    DataSource.Factory<Long, Any>() {

    val stateLiveData = MutableLiveData<CategoryTestSeriesDataSource>()

    var currentSource: CategoryTestSeriesDataSource? = null
        private set

    override fun create(): DataSource<Long, Any> {
        val source = CategoryTestSeriesDataSource(categoryId, Dispatchers.IO, resources)
        currentSource = source
        // create() may run off the main thread.
        stateLiveData.postValue(source)
        return source
    }
}
