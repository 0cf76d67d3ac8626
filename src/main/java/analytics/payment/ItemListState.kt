/*
 * Pairs a section title with a mutable list of untyped items.
 */
package analytics.payment

class ItemListState {
    var sectionTitle: String = ""
    var items: ArrayList<Any> = ArrayList()
}
