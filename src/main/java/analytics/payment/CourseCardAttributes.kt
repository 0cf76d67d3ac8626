/*
 * Mutable holder for a course card's display texts, each one a string that starts empty.
 */
package analytics.payment

class CourseCardAttributes {
    var courseName: String = ""
    var teacherName: String = ""
    var thumbnailUrl: String = ""
    var originalPrice: String = ""
    var discount: String = ""
    var finalPrice: String = ""
    var badge: String = ""
}
