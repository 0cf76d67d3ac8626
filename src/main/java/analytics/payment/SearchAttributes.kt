/*
 * Three independent nullable strings (search term, screen and label), each starting empty.
 */
package analytics.payment

class SearchAttributes {
    var searchTerm: String? = ""
    var screen: String? = ""
    var label: String? = ""
}
