/*
 * Holds the paged list and the request state for the fragment. On creation it builds
 * WelnoLorFactory and hands it as the data-source factory to LivePagedListBuilder. resultState
 * follows sourceLiveData and switches to each new data source's result, so after refresh
 * invalidates a source, the state comes from its replacement.
 */
package welnolor

import android.content.res.Resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import app.testseries.suggested.WelnoLorDataSource
import app.testseries.suggested.WelnoLorFactory

import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries
import com.dornerio.tbapp.network.RequestResult

class WelnoLorViewModel(resources: Resources) : ViewModel() {
    private var repository: WelnoLorFactory
    lateinit var getWelnoLor: LiveData<PagedList<PopularTestSeries>>

    init {
        repository = WelnoLorFactory(resources)
        initWelnoLor()
    }

    private fun initWelnoLor() {
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(10)
            .build()
        getWelnoLor = LivePagedListBuilder(repository, config).build()
    }

    /**
     * Each read builds a new switchMap LiveData, so callers should read it once and keep that
     * instance.
     */
    val resultState: LiveData<RequestResult<Any>>
        get() = Transformations.switchMap(
            repository.sourceLiveData,
            WelnoLorDataSource::getResult
        )

    fun retry() {
        repository.welnoLorDataSource.retry()
    }

    fun refresh() = repository.sourceLiveData.value?.invalidate()

    fun isWelnoLorEmpty(): Boolean =
        getWelnoLor.value?.isEmpty() ?: true
}
