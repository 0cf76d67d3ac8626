/*
 * Holds a viewed custom form's screen, id, name and type.
 */
package analytics.payment

class CustomFormViewedEventAttributes {
    var screen: String? = ""
    var entityId: String? = ""
    var entityName: String? = ""
    var type: String? = ""
}
