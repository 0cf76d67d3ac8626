/*
 * Holds a single mutable title string, empty until it is assigned.
 */
package analytics.payment

class TitleState {
    var title: String = ""
}
