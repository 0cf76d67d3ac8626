/*
 * Plain holder of four nullable strings, each starting as an empty string.
 */
package analytics.payment

class SelectedTargetRemovedAttributes {
    var exam: String? = ""
    var examCategory: String? = ""
    var module: String? = ""
    var screen: String? = ""
}
