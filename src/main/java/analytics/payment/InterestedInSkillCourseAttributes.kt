/*
 * Holds a skill course's details for an interest event as nullable strings that start empty. Even
 * whether a cost exists, and the value, are kept as text.
 */
package analytics.payment

class InterestedInSkillCourseAttributes {
    var productID: String? = ""
    var productName: String? = ""
    var target: String? = ""
    var superGroupID: String? = ""
    var screen: String? = ""
    var category: String? = ""
    var productType: String? = ""
    var isCostAvailable: String? = ""
    var value: String? = ""
    var clickText: String? = ""
}
