/*
 * Immutable card type, bank and brand; each defaults to empty, so any may be omitted.
 */
package analytics.payment

data class PaymentCardDetailsFilledAttributes(
    val ppCardType: String = "",
    val ppCardBank: String = "",
    val ppCardBrand: String = ""
)
