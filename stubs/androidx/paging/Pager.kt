// Stand-in for androidx.paging.Pager (Paging 3, not served): hands out PagingData whose pages come
// from a PagingSource made by the factory.
package androidx.paging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class Pager<Key : Any, Value : Any> @JvmOverloads constructor(
    config: PagingConfig,
    initialKey: Key? = null,
    pagingSourceFactory: () -> PagingSource<Key, Value>,
) {
    /** Each collection gets a new generation, loading from a new PagingSource. */
    val flow: Flow<PagingData<Value>> = flow {
        emit(PagingData(PageFetcher(config, initialKey, pagingSourceFactory())))
    }
}
