/*
 * Immutable attributes of a chosen payment partner: medium and its position, ids, product and
 * type, all required.
 */
package analytics.payment

data class PaymentPartnerSelectedEventAttributes(
    val paymentMedium: String,
    val ppId: String,
    val productId: String,
    val productName: String,
    val productType: String,
    val type: String,
    val paymentMediumPosition: String
)
