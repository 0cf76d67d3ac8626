/*
 * Holds a course buy-now tap as nullable strings, Int costs and duration, Boolean flags, nullable
 * dates, and each target, target group and super group as a name with an id.
 */
package analyticsdata

class CourseBuyNowAttributes {
    var productName: String? = ""
    var productId: String? = ""
    var productCost: Int = 0
    var productType: String? = ""
    var oldCost: Int = 0
    var isFree: Boolean = false
    var startDate: java.util.Date? = null
    var endDate: java.util.Date? = null
    var screen: String? = ""
    var courseDuration: Int = 0
    var clickText: String? = ""
    var ctaType: String? = ""
    var isCourseCta: Boolean = false
    var targetId: String? = ""
    var target: String? = ""
    var targetGroupId: String? = ""
    var targetGroup: String? = ""
    var superGroupId: String? = ""
    var superGroup: String? = ""
}
