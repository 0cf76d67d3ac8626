/*
 * Mutable holder for one search result, each field a string that starts empty.
 */
package analytics.payment

class SearchResultAttributes {
    var title: String = ""
    var subtitle: String = ""
    var url: String = ""
    var category: String = ""
}
