// Stand-in for androidx.paging.PagingData (Paging 3, not served): one generation of paged data, as
// a Pager hands it out (loading its pages from a PagingSource as they are needed) or made from a
// fixed list.
package androidx.paging

class PagingData<T : Any> internal constructor(internal val fetcher: PageFetcher<*, T>) {
    companion object {
        @JvmStatic
        fun <T : Any> empty(): PagingData<T> = from(emptyList())

        /** All of [data] as one page, with nothing to load before or after it. */
        @JvmStatic
        fun <T : Any> from(data: List<T>): PagingData<T> = PagingData(PageFetcher.of(data))
    }
}
