package analytics.payment

class AnalyticsEventBuilder3 {
    var entityId: String? = ""
    var screen: String? = ""
    var entityName: String? = ""
    var target: String? = ""
    var type: String? = ""
    var marks: Float = 0f
    var category: String? = ""
    var medium: String? = ""
}
