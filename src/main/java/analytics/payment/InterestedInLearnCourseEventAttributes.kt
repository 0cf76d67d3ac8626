/*
 * Holds a learn course's details for an interest event as nullable strings that start empty. The
 * cost, value, free flag, login state, dates and duration are all kept as text, so callers convert
 * them before setting.
 */
package analytics.payment

class InterestedInLearnCourseEventAttributes {
    var productId: String? = ""
    var target: String? = ""
    var screen: String? = ""
    var clickText: String? = ""
    var productType: String? = ""
    var productName: String? = ""
    var productValue: String? = ""
    var productCost: String? = ""
    var isFree: String? = ""
    var liveLearnCourseStartDate: String? = ""
    var liveLearnCourseEndDate: String? = ""
    var productDuration: String? = ""
    var module: String? = ""
    var isLoggedIn: String? = ""
    var targetId: String? = ""
    var targetGroup: String? = ""
    var targetGroupId: String? = ""
    var superGroup: String? = ""
    var superGroupId: String? = ""
}
