/*
 * Mutable holder for a timed event: duration in milliseconds, amount, discount, currency and
 * identifying strings.
 */
package analytics.payment

class EventTimingState {
    var durationMillis: Long = 0L
    var amount: Double = 0.0
    var eventId: String = ""
    var action: String = ""
    var screen: String = ""
    var category: String = ""
    var source: String = ""
    var discount: Double = 0.0
    var currency: String = ""
}
