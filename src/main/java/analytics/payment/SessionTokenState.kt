/*
 * Mutable holder for a token, order id and session id, all starting empty.
 */
package analytics.payment

class SessionTokenState {
    var token: String = ""
    var orderId: String = ""
    var sessionId: String = ""
    fun ignoreInput(value: String) {}
}
