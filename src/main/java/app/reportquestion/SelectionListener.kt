/*
 * Callback that receives a selection's English and Hindi values.
 */
package app.reportquestion

interface SelectionListener {
    fun onSelectionChanged(englishValue: String, hindiValue: String)
}
