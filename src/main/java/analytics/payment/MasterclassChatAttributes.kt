/*
 * Holds the product, entity, screen, target, label and title of a masterclass chat event as
 * nullable strings that start empty.
 */
package analytics.payment

class MasterclassChatAttributes {
    var productId: String? = ""
    var productName: String? = ""
    var entityId: String? = ""
    var entityName: String? = ""
    var screen: String? = ""
    var target: String? = ""
    var label: String? = ""
    var title: String? = ""
}
