package attributes

class SelectLessonPageVisitedAttributes {
    var lessonId: String? = ""
    var lessonName: String? = ""
    var courseId: String? = ""
    var courseName: String? = ""
    var productType: String? = ""
    var targetName: String? = ""
    var entityType: String? = ""
    var entityName: String? = ""
}
