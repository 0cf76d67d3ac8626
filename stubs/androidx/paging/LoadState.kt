// Stand-in for androidx.paging.LoadState, LoadStates and CombinedLoadStates (Paging 3, not served):
// whether a refresh, a load of the previous page (prepend) or of the next page (append) is running,
// failed, or is idle (and then whether the data has no more pages that way).
package androidx.paging

sealed class LoadState(val endOfPaginationReached: Boolean) {

    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached) {
        override fun equals(other: Any?): Boolean =
            other is NotLoading && endOfPaginationReached == other.endOfPaginationReached

        override fun hashCode(): Int = endOfPaginationReached.hashCode()

        override fun toString(): String = "NotLoading(endOfPaginationReached=$endOfPaginationReached)"
    }

    object Loading : LoadState(false) {
        override fun toString(): String = "Loading(endOfPaginationReached=false)"
    }

    class Error(val error: Throwable) : LoadState(false) {
        override fun equals(other: Any?): Boolean = other is Error && error == other.error

        override fun hashCode(): Int = error.hashCode()

        override fun toString(): String = "Error(endOfPaginationReached=false, error=$error)"
    }
}

data class LoadStates(
    val refresh: LoadState,
    val prepend: LoadState,
    val append: LoadState,
)

/** The load states that an adapter shows: those of its PagingSource. */
class CombinedLoadStates(
    val refresh: LoadState,
    val prepend: LoadState,
    val append: LoadState,
    val source: LoadStates,
) {
    override fun equals(other: Any?): Boolean = other is CombinedLoadStates && source == other.source

    override fun hashCode(): Int = source.hashCode()

    override fun toString(): String = "CombinedLoadStates(refresh=$refresh, prepend=$prepend, append=$append)"
}
