/*
 * Mutable holder for a product list page, with counts as Ints starting at 0, labels as strings and
 * an untyped item list.
 */
package analytics.payment

import java.util.ArrayList

class ProductListAttributes {
    var itemCount: Int = 0
    var pageNumber: Int = 0
    var title: String = ""
    var subtitle: String = ""
    var imageUrl: String = ""
    var sortOrder: String = ""
    var filter: String = ""
    var label: String = ""
    var items: ArrayList<Any> = arrayListOf()
}
