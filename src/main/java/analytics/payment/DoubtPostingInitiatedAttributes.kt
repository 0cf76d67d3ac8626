/*
 * Holds a posting type and an image indicator kept as an Int that starts at 0.
 */
package analytics.payment

class DoubtPostingInitiatedAttributes {
    var type: String? = ""
    var hasImages: Int = 0
}
