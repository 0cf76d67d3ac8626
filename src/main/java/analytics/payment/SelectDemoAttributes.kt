package analytics.payment

/**
 * A course demo the user started: the demo (entity), the course, where it was started and what
 * was tapped.
 */
class SelectDemoAttributes {
    var entityId: String? = ""
    var entityName: String? = ""
    var productId: String? = ""
    var productName: String? = ""
    var screen: String? = ""
    var type: String? = ""
    var clickText: String? = ""
    var target: String? = ""
}
