/*
 * Product id, product name and screen as nullable strings, each starting empty.
 */
package analytics.payment

class ZalteTiaCurriculumDownloadedAttributes {
    var productId: String? = ""
    var productName: String? = ""
    var screen: String? = ""
}
