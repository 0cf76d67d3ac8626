/*
 * Holds the title, message and optional button labels for a dialog.
 */
package dialog

data class DialogData(
    val title: String,
    val message: String,
    val positiveButtonText: String?,
    val negativeButtonText: String?
)
