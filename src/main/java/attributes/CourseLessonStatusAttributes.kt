/*
 * Holds lesson, course, entity, product type and target values; each starts empty and may be null.
 */
package attributes

class CourseLessonStatusAttributes {
    var lessonId: String? = ""
    var lessonName: String? = ""
    var courseName: String? = ""
    var courseId: String? = ""
    var entityType: String? = ""
    var entityName: String? = ""
    var productType: String? = ""
    var targetName: String? = ""
}
