/*
 * Product ID, name and screen as nullable strings starting empty.
 */
package analytics.payment

class ZaltetiaEnrollNowEventAttributes {
    var productID: String? = ""
    var productName: String? = ""
    var screen: String? = ""
}
