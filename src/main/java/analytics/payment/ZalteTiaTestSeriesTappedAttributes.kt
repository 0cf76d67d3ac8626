/*
 * Six nullable strings, isPaid among them, each starting as an empty string.
 */
package analytics.payment

class ZalteTiaTestSeriesTappedAttributes {
    var goalId: String? = ""
    var goalName: String? = ""
    var isPaid: String? = ""
    var screen: String? = ""
    var testSeriesId: String? = ""
    var testSeriesName: String? = ""
}
