/*
 * Callbacks MaxAttemptDialog uses to report cancel, submit or next section.
 */
package app.testdialog

interface ExceededListener {
    fun onCancel()
    fun onSubmit()
    fun onNextSection(id: Int)
}
