/*
 * Product id, name and screen as nullable strings, each starting empty.
 */
package analytics.payment

class ZalteTiaLandingPageAttributes {
    var productId: String? = ""
    var productName: String? = ""
    var screen: String? = ""
}
