package attributes

class LessonCompleteActionAttributes {
    var courseName: String? = ""
    var courseId: String? = ""
    var lessonId: String? = ""
    var lessonName: String? = ""
    var productType: String? = ""
    var targetName: String? = ""
    var clickText: String? = ""
    var actionType: String? = ""
    var courseType: String? = ""
    var type: String? = ""
}
