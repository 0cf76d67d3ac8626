/*
 * Holds a screen and a notification count, with the count starting at zero.
 */
package analytics.payment

class NotificationCountEventAttributes {
    var screen: String? = ""
    var count: Int = 0
}
