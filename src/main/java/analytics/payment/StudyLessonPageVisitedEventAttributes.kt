package analytics.payment

class StudyLessonPageVisitedEventAttributes {
    var screen: String? = ""
    var superGroup: String? = ""

    // The study tab's name for the super group the event sends.
    var galveVanGroup: String?
        get() = superGroup
        set(newValue) {
            superGroup = newValue
        }
}
