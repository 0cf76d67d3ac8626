/*
 * Immutable record of a failed payment's amounts, product, coupon, transaction and screen; amounts
 * and discount are doubles.
 */
package analytics.payment

import com.dornerio.tbapp.analytics.analytics_events.attributes.PaymentEventAttributes

/**
 * No field has a default, so each must be passed; only the nested payment attributes may be null.
 */
data class PaymentFailedEventAttributes(
    val currency: String,
    val finalAmount: Double,
    val productCategory: String,
    val coupon: String,
    val productName: String,
    val productID: String,
    val label: String,
    val paymentCategory: String,
    val paymentEventAttributes: PaymentEventAttributes?,
    val discountValue: Double,
    val transactionId: String,
    val paymentType: String,
    val screen: String
)
