// Stand-in for androidx.paging's PagingLiveData functions (Paging 3 paging-runtime, not served): a
// Pager's data as LiveData, and that LiveData kept in a scope (a ViewModel's) so its loaded pages
// outlive the views showing them.
@file:JvmName("PagingLiveData")

package androidx.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.CoroutineScope

val <Key : Any, Value : Any> Pager<Key, Value>.liveData: LiveData<PagingData<Value>>
    get() = flow.asLiveData()

/** Pages of the data load in [scope], and the data handed out is the same until a new generation. */
fun <T : Any> LiveData<PagingData<T>>.cachedIn(scope: CoroutineScope): LiveData<PagingData<T>> =
    Transformations.map(this) { data ->
        data.fetcher.scope = scope
        data
    }
