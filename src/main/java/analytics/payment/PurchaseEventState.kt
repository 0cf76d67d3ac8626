/*
 * Mutable holder for a purchase's product, category, label, coupon and payment status strings.
 */
package analytics.payment

class PurchaseEventState {
    var productId: String = ""
    var productName: String = ""
    var category: String = ""
    var label: String = ""
    var coupon: String = ""
    var paymentStatus: String = ""
}
