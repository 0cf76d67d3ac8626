package analyticsattributes

class StudyPracticePausedEventAttributes {
    var entityID: String? = ""
    var chapterName: String? = ""
    var sectionName: String? = ""
    var superGroup: String? = ""
    var entityName: String? = ""
    var sectionId: String? = ""
    var chapterId: String? = ""
    var target: String? = ""
    var clickText: String? = ""
    var entityId: String? = ""
    var screen: String? = ""
    var type: String? = ""
    var lable: String? = ""
    var label: String? = ""
}
