package app.currentaffairs

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * Asks to install or update the text-to-speech engine: [message] with a left button
 * ([leftText], position 0) and a right button ([rightText], position 1), each handed to
 * [onButtonClick].
 */
abstract class TtsInstallDialog(
    context: Context,
    message: String,
    leftText: String,
    rightText: String
) : AlertDialog(context) {

    init {
        setMessage(message)
        setButton(DialogInterface.BUTTON_NEGATIVE, leftText) { _, _ -> onButtonClick(0) }
        setButton(DialogInterface.BUTTON_POSITIVE, rightText) { _, _ -> onButtonClick(1) }
    }

    abstract fun onButtonClick(position: Int)
}
