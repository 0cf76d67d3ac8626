/*
 * Display and locale preferences kept as strings, fontSize too, each defaulting to an empty
 * string.
 */
package analytics.payment

class UserPreferences {
    var theme: String = ""
    var language: String = ""
    var timezone: String = ""
    var dateFormat: String = ""
    var numberFormat: String = ""
    var fontSize: String = ""
    var layout: String = ""
    var density: String = ""
}
