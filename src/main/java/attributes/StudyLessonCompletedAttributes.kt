package attributes

class StudyLessonCompletedAttributes {
    var category: String? = ""
    var lessonId: String? = ""
    var lessonName: String? = ""
    var screen: String? = ""
    var screenType: String? = ""
    var galveVanGroup: String? = ""
    var timeSpent: Int = 0
    var targetName: String? = ""
    var parentId: String? = ""
    var chapterId: String? = ""
    var sectionName: String? = ""
    var chapterTitle: String? = ""
}
