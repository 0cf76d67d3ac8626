/*
 * Holds the course, lesson, product type and target of a completed course lesson.
 */
package attributes

class CourseLessonCompletedAttributes {
    var courseName: String? = ""
    var courseId: String? = ""
    var lessonId: String? = ""
    var lessonName: String? = ""
    var productType: String? = ""
    var targetName: String? = ""
}
