/*
 * Holds a single mutable message string, empty until it is assigned.
 */
package analytics.payment

class MessageState {
    var message: String = ""
}
