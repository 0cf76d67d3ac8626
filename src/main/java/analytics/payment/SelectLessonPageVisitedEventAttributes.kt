package analytics.payment

class SelectLessonPageVisitedEventAttributes {
    var entityId: String? = ""
    var productId: String? = ""
    var screen: String? = ""
    var productName: String? = ""
    var target: String? = ""
    var entityName: String? = ""
}
