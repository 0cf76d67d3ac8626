package attributes

class LessonAutoStartCancelledAttributes {
    var courseName: String? = ""
    var courseId: String? = ""
    var lessonId: String? = ""
    var lessonName: String? = ""
    var productType: String? = ""
    var targetName: String? = ""
    var clickText: String? = ""
    var type: String? = ""
    var courseType: String? = ""
}
