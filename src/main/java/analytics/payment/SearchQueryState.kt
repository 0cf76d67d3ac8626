/*
 * Mutable holder for a search query and its filter, both starting empty.
 */
package analytics.payment

class SearchQueryState {
    var query: String = ""
    var filter: String = ""
}
