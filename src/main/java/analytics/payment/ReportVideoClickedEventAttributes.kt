/*
 * contentId has no storage of its own; it reads and writes moduleId, alongside courseId.
 */
package analytics.payment

class ReportVideoClickedEventAttributes {
    var moduleId: String? = ""
    var courseId: String? = ""
    var contentId: String?
        get() = moduleId
        set(newValue) {
            moduleId = newValue
        }
}
