package payment

/** What the promotions page visit event reports; every value is a string. */
class PromotionsPageVisitedEventAttributes {
    var entityId: String = ""
    var isResultAvailable: String = ""
    var entityName: String = ""
    var category: String = ""
}
