/*
 * Five nullable strings for a category click, each starting empty.
 */
package analytics.payment

class ZalteTiaCategoryClickedAttributes {
    var category: String? = ""
    var clickText: String? = ""
    var productName: String? = ""
    var enrollmentStatus: String? = ""
    var position: String? = ""
}
