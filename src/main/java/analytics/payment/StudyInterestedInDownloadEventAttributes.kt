/*
 * Five nullable strings for a download-interest event, each starting empty.
 */
package analytics.payment

class StudyInterestedInDownloadEventAttributes {
    var entityID: String? = ""
    var screen: String? = ""
    var label: String? = ""
    var entityName: String? = ""
    var target: String? = ""
}
