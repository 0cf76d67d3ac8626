/*
 * Holds a course quiz submission's ids, names, screen, click text, view count and watch time, all
 * as strings starting empty.
 */
package analytics.payment

class CourseQuizSubmittedAttributes {
    var entityID: String? = ""
    var productID: String? = ""
    var type: String? = ""
    var screen: String? = ""
    var clickText: String? = ""
    var productName: String? = ""
    var target: String? = ""
    var entityName: String? = ""
    var viewCount: String? = ""
    var watchTime: String? = ""
}
