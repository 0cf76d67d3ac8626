/*
 * Holds the screen of a popup impression event, starting as an empty string.
 */
package analytics.payment

class CaNewsPopupImpressionAttributes {
    var screen: String? = ""
}
