package paging

import androidx.lifecycle.LiveData
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope

/** Paged lists held across observers for as long as a scope lives. */
object PagedLiveData {

    /** The pages loaded so far are kept in [scope], so a new observer does not load again. */
    @JvmStatic
    fun <T : Any> cache(source: LiveData<PagingData<T>>, scope: CoroutineScope): LiveData<PagingData<T>> =
        source.cachedIn(scope)
}
