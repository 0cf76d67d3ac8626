/*
 * Payment details with amount and expiry kept as text, and every field an empty string initially.
 */
package analytics.payment

class PaymentInfo {
    var payer: String = ""
    var account: String = ""
    var expiry: String = ""
    var provider: String = ""
    var reference: String = ""
    var amount: String = ""
    var currency: String = ""
    var memo: String = ""
}
