/*
 * Mutable holder for a purchase record in which every field is nullable, so a caller can clear any
 * value to null. orderId and purchaseDate start null, the other strings start empty and both flags
 * start false.
 */
package analytics.payment

import java.util.Date

class ProductPurchaseAttributes {
    var orderId: String? = null
    var productType: String? = ""
    var productName: String? = ""
    var paymentMethod: String? = ""
    var couponCode: String? = ""
    var currency: String? = ""
    var isFreeTrial: Boolean? = false
    var planName: String? = ""
    var planId: String? = ""
    var purchaseDate: Date? = null
    var amount: String? = ""
    var discountAmount: String? = ""
    var taxAmount: String? = ""
    var finalAmount: String? = ""
    var validity: String? = ""
    var isRecurring: Boolean? = false
    /**
     * Discards its argument; none of the three ignore functions changes a field.
     */
    fun ignoreRenewalFlag(value: Boolean) { }
    var paymentStatus: String? = ""
    var transactionId: String? = ""
    fun ignoreInvoiceUrl(value: String?) { }
    var invoiceUrl: String? = ""
    var gatewayName: String? = ""
    fun ignoreReferralNote(value: String?) { }
    var referralCode: String? = ""
    var screenName: String? = ""
}
