package analytics.payment

class StudyLessonStartedResumedAttributes {
    var entityId: String? = ""
    var screen: String? = ""
    var category: String? = ""
    var superGroup: String? = ""
    var entityName: String? = ""
    var type: String? = ""
    var screenName: String? = ""
    var target: String? = ""
    var clickText: String? = ""
    var chapterId: String? = ""
    var sectionName: String? = ""
    var chapterName: String? = ""
    var sectionId: String? = ""
}
