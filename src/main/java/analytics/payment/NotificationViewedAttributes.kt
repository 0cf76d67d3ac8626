package analytics.payment

/**
 * A notification seen in the list: what happened (its verb, sent as type), what it is about (its
 * object, sent as entityName), the screen, and the category, label and extra the caller adds.
 */
class NotificationViewedAttributes {
    var entityId: String = ""
    var screen: String = ""
    var entityName: String = ""
    var target: String = ""
    var category: String = ""
    var type: String = ""

    fun setVerb(verb: String) { type = verb }
    fun setObjectName(objectName: String) { entityName = objectName }
    fun setLabel(label: String) { target = label }
    fun setExtra(extra: String) { entityId = extra }
}
