// Stand-in for androidx.paging.ItemSnapshotList (Paging 3 paging-common, not served): the items a
// paging adapter holds at one moment, after any placeholders before them and before any after.
package androidx.paging

class ItemSnapshotList<T>(
    val placeholdersBefore: Int,
    val placeholdersAfter: Int,
    val items: List<T>,
) : AbstractList<T?>() {

    override val size: Int
        get() = placeholdersBefore + items.size + placeholdersAfter

    override fun get(index: Int): T? = when (index) {
        in 0 until placeholdersBefore -> null
        in placeholdersBefore until placeholdersBefore + items.size -> items[index - placeholdersBefore]
        in placeholdersBefore + items.size until size -> null
        else -> throw IndexOutOfBoundsException("Index $index out of bounds for size $size")
    }
}
