package attributes

class StudyLessonStatusAttributes {
    var lessonId: String? = ""
    var lessonName: String? = ""
    var category: String? = ""
    var entityType: String? = ""
    var entityName: String? = ""
    var screen: String? = ""
    var screenType: String? = ""
    var targetName: String? = ""
    var galveVanGroup: String? = ""
    var parentId: String? = ""
    var chapterId: String? = ""
    var sectionName: String? = ""
    var chapterTitle: String? = ""
}
