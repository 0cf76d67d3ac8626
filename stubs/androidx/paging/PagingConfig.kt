// Stand-in for androidx.paging.PagingConfig (Paging 3, not served): how many items a page loads and
// how close to the end of the loaded items the next page is asked for.
package androidx.paging

class PagingConfig @JvmOverloads constructor(
    @JvmField val pageSize: Int,
    @JvmField val prefetchDistance: Int = pageSize,
    @JvmField val enablePlaceholders: Boolean = true,
    @JvmField val initialLoadSize: Int = pageSize * 3,
) {
    init {
        require(pageSize > 0) { "Page size must be a positive number" }
    }
}
