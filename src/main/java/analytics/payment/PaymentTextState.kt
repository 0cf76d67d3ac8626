/*
 * Mutable pair of primary and secondary text, both starting empty.
 */
package analytics.payment

class PaymentTextState {
    var primaryText: String = ""
    var secondaryText: String = ""
}
