package analytics.payment

class SelectLessonPageVisitedEventAttributes {
    var entityId: String? = ""
    var productId: String? = ""
    var screen: String? = ""
    var productName: String? = ""
    var target: String? = ""
    var entityName: String? = ""

    // The lesson's names for the fields the event sends.
    var lessonId: String?
        get() = entityId
        set(newValue) {
            entityId = newValue
        }
    var courseId: String?
        get() = productId
        set(newValue) {
            productId = newValue
        }
    var courseName: String?
        get() = productName
        set(newValue) {
            productName = newValue
        }
    var lessonName: String?
        get() = entityName
        set(newValue) {
            entityName = newValue
        }
    var targetName: String?
        get() = target
        set(newValue) {
            target = newValue
        }
    /** Kept with the attributes; the event does not send it. */
    var productType: String? = ""
}
