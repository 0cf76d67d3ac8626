package paging

import androidx.paging.PagingData

/** A page-by-page list of items as Paging hands it to a list adapter. */
typealias PagedData<T> = PagingData<T>
