/*
 * Holds a label and whether it is selected, which starts false.
 */
package analytics.payment

class SelectableLabelState {
    var label: String = ""
    var selected: Boolean = false
}
