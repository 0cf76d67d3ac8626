package analytics.payment

class MasterclassScreenshotAttributes {
    var productId: String? = ""
    var target: String? = ""
    var entityId: String? = ""
    var productName: String? = ""
    var label: String? = ""
    var timeStamp: String? = ""
    var entityName: String? = ""
    var screen: String? = ""
}
