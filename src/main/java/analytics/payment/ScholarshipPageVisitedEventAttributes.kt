/*
 * Eight independent nullable string fields, each starting empty; no property shares storage with
 * another.
 */
package analytics.payment

class ScholarshipPageVisitedEventAttributes {
    var entityId: String? = ""
    var screen: String? = ""
    var entityName: String? = ""
    var target: String? = ""
    var category: String? = ""
    var testId: String? = ""
    var productType: String? = ""
    var productId: String? = ""
}
