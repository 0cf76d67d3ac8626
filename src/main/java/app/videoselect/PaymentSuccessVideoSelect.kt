/*
 * Carries whether a payment succeeded, with data-class equality and copy.
 */
package app.videoselect

data class PaymentSuccessVideoSelect(
        val isSuccessful: Boolean
)
