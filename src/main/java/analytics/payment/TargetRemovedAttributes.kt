/*
 * Three nullable strings for a target-removal event, each starting empty.
 */
package analytics.payment

class TargetRemovedAttributes {
    var target: String? = ""
    var screen: String? = ""
    var medium: String? = ""
}
