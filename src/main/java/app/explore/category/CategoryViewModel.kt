/*
 * Exposes a paged list of category items built from a CategoryRepository, along with its request
 * state. The list is built at construction with pages of 10 and no placeholders. Retry and
 * invalidation are forwarded to the repository's current source and state holder.
 */
package app.explore.category

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.dornerio.tbapp.network.RequestResult
import datasource.CategoryRepository
import datasource.StateHolder

class CategoryViewModel(catID: String, private val resources: Resources) : ViewModel() {

    private var pagedList: LiveData<PagedList<Any>> = MutableLiveData()

    private var repository: CategoryRepository =
        CategoryRepository(catID, resources)

    init {
        initPagedList()
    }

    fun invalidatePagedData() {
        repository.currentSource?.retry()
    }

    fun getPagedList(): LiveData<PagedList<Any>> {
        return pagedList
    }

    fun getNetworkState(): LiveData<RequestResult<Any>> {
        // Follows the state of whichever holder stateLiveData currently emits; every call builds a
        // new LiveData.
        return Transformations.switchMap(repository.stateLiveData, StateHolder::state)
    }

    fun initPagedList() {
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(10)
            .build()
        pagedList = LivePagedListBuilder(repository, config).build()
    }

    fun invalidateDataSource() = repository.stateLiveData.value?.invalidate()

    fun isListEmpty() = pagedList.value?.isEmpty() ?: kotlin.run { true }
}
