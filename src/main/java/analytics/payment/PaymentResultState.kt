/*
 * Mutable payment outcome: a success flag starting false, plus status, error code, method and
 * provider.
 */
package analytics.payment

class PaymentResultState {
    var success: Boolean = false
    var status: String = ""
    var errorCode: String = ""
    var method: String = ""
    var provider: String = ""
}
