/*
 * Holds goal, course, screen and placement values as strings starting empty, plus a flag starting
 * false.
 */
package analytics.payment

class DalteViaEventBuilder {
    var goalIdValue: String? = ""
    var goalValue: String? = ""
    var courseIdValue: String? = ""
    var courseNameValue: String? = ""
    var clevertapVal: Boolean = false
    var screenNameValue: String? = ""
    var placementValue: String? = ""
}
