package app.eventattributes

/**
 * Attributes of a course page visit: the goal and product shown, whether it is a bundle, where the
 * visit came from and the screen it was sent from.
 */
class DalteViaVisitAttributes {
    var goalId: String? = null
    var goalName: String? = null
    var productId: String? = null
    var isBundle: Boolean = false
    var source: String? = null
    var sourceTitle: String? = null
    var screen: String = ""
}
