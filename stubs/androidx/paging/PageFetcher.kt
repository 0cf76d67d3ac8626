// Part of the Paging 3 stand-in (androidx.paging, not served): loads the pages of one PagingData
// generation from its PagingSource (the first page, then the next or previous one as the adapter
// nears an end), keeps them and their load states, and tells the adapter showing them.
package androidx.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

internal class PageFetcher<Key : Any, Value : Any>(
    private val config: PagingConfig,
    private val initialKey: Key?,
    private val source: PagingSource<Key, Value>?,
) {
    private enum class LoadType { REFRESH, PREPEND, APPEND }

    private val pages = ArrayList<PagingSource.LoadResult.Page<Key, Value>>()

    private val observers = CopyOnWriteArrayList<() -> Unit>()

    /** The scope loads run in: the one cachedIn gave, else the first presenter's. */
    internal var scope: CoroutineScope? = null

    private var started = false

    private var failedLoad: Pair<LoadType, Key?>? = null

    var items: List<Value> = emptyList()
        private set

    var loadStates: CombinedLoadStates = combined(
        LoadStates(LoadState.NotLoading(false), LoadState.NotLoading(false), LoadState.NotLoading(false))
    )
        private set

    fun addObserver(observer: () -> Unit) {
        observers.add(observer)
    }

    fun removeObserver(observer: () -> Unit) {
        observers.remove(observer)
    }

    /** Loads the first page, once, when the data is first shown. */
    fun start(presenterScope: CoroutineScope) {
        if (scope == null) {
            scope = presenterScope
        }
        if (!started) {
            started = true
            if (source != null) {
                load(LoadType.REFRESH, initialKey)
            }
        }
    }

    /** The adapter read the item at [position]: loads the next or previous page when near an end. */
    fun onItemAccessed(position: Int) {
        val states = loadStates.source
        val last = pages.lastOrNull()
        if (last != null && last.nextKey != null && position >= items.size - 1 - config.prefetchDistance &&
            states.append is LoadState.NotLoading && states.refresh is LoadState.NotLoading
        ) {
            load(LoadType.APPEND, last.nextKey)
        }
        val first = pages.firstOrNull()
        if (first != null && first.prevKey != null && position <= config.prefetchDistance &&
            states.prepend is LoadState.NotLoading && states.refresh is LoadState.NotLoading
        ) {
            load(LoadType.PREPEND, first.prevKey)
        }
    }

    /** Loads again what failed last. */
    fun retry() {
        val failed = failedLoad ?: return
        failedLoad = null
        load(failed.first, failed.second)
    }

    /** Loads the first page again, in place of the pages loaded so far. */
    fun refresh() {
        failedLoad = null
        load(LoadType.REFRESH, initialKey)
    }

    private fun load(type: LoadType, key: Key?) {
        val pagingSource = source ?: return
        val loadScope = scope ?: return
        // The state is Loading at once, so the next bind does not ask again; observers hear of it
        // from the main thread's queue, after the RecyclerView pass that asked for the page.
        setState(type, LoadState.Loading, notify = false)
        loadScope.launch(Dispatchers.Main) {
            notifyObservers()
            val params: PagingSource.LoadParams<Key> = when (type) {
                LoadType.REFRESH -> PagingSource.LoadParams.Refresh(key, config.initialLoadSize, config.enablePlaceholders)
                LoadType.APPEND -> PagingSource.LoadParams.Append(key!!, config.pageSize, config.enablePlaceholders)
                LoadType.PREPEND -> PagingSource.LoadParams.Prepend(key!!, config.pageSize, config.enablePlaceholders)
            }
            when (val result = pagingSource.load(params)) {
                is PagingSource.LoadResult.Page -> onPage(type, result)
                is PagingSource.LoadResult.Error -> {
                    failedLoad = type to key
                    setState(type, LoadState.Error(result.throwable))
                }
            }
        }
    }

    private fun onPage(type: LoadType, page: PagingSource.LoadResult.Page<Key, Value>) {
        val states = loadStates.source
        val prependDone = LoadState.NotLoading(page.prevKey == null)
        val appendDone = LoadState.NotLoading(page.nextKey == null)
        val newStates = when (type) {
            LoadType.REFRESH -> {
                pages.clear()
                pages.add(page)
                LoadStates(LoadState.NotLoading(false), prependDone, appendDone)
            }
            LoadType.APPEND -> {
                pages.add(page)
                states.copy(append = appendDone)
            }
            LoadType.PREPEND -> {
                pages.add(0, page)
                states.copy(prepend = prependDone)
            }
        }
        items = pages.flatMap { it.data }
        loadStates = combined(newStates)
        notifyObservers()
    }

    private fun setState(type: LoadType, state: LoadState, notify: Boolean = true) {
        val states = loadStates.source
        loadStates = combined(
            when (type) {
                LoadType.REFRESH -> states.copy(refresh = state)
                LoadType.APPEND -> states.copy(append = state)
                LoadType.PREPEND -> states.copy(prepend = state)
            }
        )
        if (notify) {
            notifyObservers()
        }
    }

    private fun notifyObservers() {
        for (observer in observers) {
            observer()
        }
    }

    companion object {
        private fun combined(states: LoadStates) =
            CombinedLoadStates(states.refresh, states.prepend, states.append, states)

        /** A generation that holds [data] as its only page. */
        fun <T : Any> of(data: List<T>): PageFetcher<Any, T> {
            val fetcher = PageFetcher<Any, T>(PagingConfig(pageSize = maxOf(data.size, 1)), null, null)
            fetcher.onPage(LoadType.REFRESH, PagingSource.LoadResult.Page(data, null, null))
            return fetcher
        }
    }
}
