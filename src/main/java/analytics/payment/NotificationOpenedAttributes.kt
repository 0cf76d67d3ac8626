/*
 * Holds the entity, screen, target, category and type of an opened notification, each empty until
 * set.
 */
package analytics.payment

class NotificationOpenedAttributes {
    var entityId: String? = ""
    var screen: String? = ""
    var entityName: String? = ""
    var target: String? = ""
    var category: String? = ""
    var type: String? = ""
}
