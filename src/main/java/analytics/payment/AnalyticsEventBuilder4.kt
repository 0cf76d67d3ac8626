package analytics.payment

class AnalyticsEventBuilder4 {
    var screen: String? = ""
    var entityID: String? = ""
    var entityName: String? = ""
    var language: String? = ""
    var target: String? = ""
}
