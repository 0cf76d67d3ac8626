/*
 * Holds a single mutable value string, empty until it is assigned.
 */
package analytics.payment

class ValueState {
    var value: String = ""
}
