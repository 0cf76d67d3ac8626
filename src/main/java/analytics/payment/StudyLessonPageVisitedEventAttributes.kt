package analytics.payment

class StudyLessonPageVisitedEventAttributes {
    var screen: String? = ""
    var superGroup: String? = ""
}
