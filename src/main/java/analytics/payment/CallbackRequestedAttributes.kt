/*
 * Holds the product ID, screen and product name of a callback request, all starting empty.
 */
package analytics.payment

class CallbackRequestedAttributes {
    var productID: String? = ""
    var screen: String? = ""
    var productName: String? = ""
}
