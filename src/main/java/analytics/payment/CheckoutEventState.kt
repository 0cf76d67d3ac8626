/*
 * Mutable holder for one checkout event: guest flag, event, category and screen names, product,
 * payment medium and its position, card type, bank, totals, discount and coupon. Amounts and
 * positions are kept as strings, and every string starts empty.
 */
package analytics.payment

class CheckoutEventState {
    var guest: Boolean = false
    var eventName: String = ""
    var eventCategory: String = ""
    var screenName: String = ""
    var productId: String = ""
    var productName: String = ""
    var productType: String = ""
    var paymentMedium: String = ""
    var paymentMediumPosition: String = ""
    var cardType: String = ""
    var bankName: String = ""
    var ppId: String = ""
    var totalAmount: String = ""
    var discount: String = ""
    var couponCode: String = ""
    fun ignoreInput(value: String) {}
}
