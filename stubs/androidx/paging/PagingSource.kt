// Stand-in for androidx.paging.PagingSource and PagingState (Paging 3, not served): the app's
// source of pages, asked for a page by key, answering with the page's items and the keys of the
// pages before and after it, or with an error.
package androidx.paging

abstract class PagingSource<Key : Any, Value : Any> {

    sealed class LoadParams<Key : Any>(
        val loadSize: Int,
        val placeholdersEnabled: Boolean,
    ) {
        abstract val key: Key?

        /** The first load, or a load again from the start. */
        class Refresh<Key : Any>(override val key: Key?, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)

        /** The page after the last loaded one. */
        class Append<Key : Any>(override val key: Key, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)

        /** The page before the first loaded one. */
        class Prepend<Key : Any>(override val key: Key, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)
    }

    sealed class LoadResult<Key : Any, Value : Any> {
        data class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()

        /** A null prevKey or nextKey: no page that way. */
        data class Page<Key : Any, Value : Any>(
            val data: List<Value>,
            val prevKey: Key?,
            val nextKey: Key?,
        ) : LoadResult<Key, Value>()
    }

    /** The key to load from when the data is loaded again, near what the user was looking at. */
    abstract fun getRefreshKey(state: PagingState<Key, Value>): Key?

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>
}

/** The loaded pages and the position the user last looked at, handed to getRefreshKey. */
class PagingState<Key : Any, Value : Any>(
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    val anchorPosition: Int?,
    val config: PagingConfig,
)
