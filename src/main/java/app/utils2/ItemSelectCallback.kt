package app.utils2

/**
 * A callback for a selection (an item picked, a field focused, a report submitted), named for
 * what it handles and carrying the data its owner hands on. Subclasses override the hook they
 * are told through; each hook hands on to the next, and the last keeps the selected value.
 */
open class ItemSelectCallback<T, U>(val name: String?, val data: U?) {

    /** The last value this callback was told about. */
    var selected: T? = null
        private set

    open fun onSelect(item: T?) = onItemSelected(item)

    open fun onFocusChanged(hasFocus: T?) = onItemSelected(hasFocus)

    open fun onItemSelected(item: T?) = onCallback(item)

    open fun onCallback(item: T?) {
        selected = item
    }

    /** The item the selection is about (a bookmarked test, say), and whoever offered it. */
    var item: Any? = null
        private set
    var owner: Any? = null
        private set

    constructor(data: U?, item: Any?, owner: Any?, name: String?) : this(name, data) {
        this.item = item
        this.owner = owner
    }
}
