package com.dornerio.tbapp.doubt.common

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * A confirm dialog: the positive button hands the choice to the listener, which dismisses the
 * dialog when it is done; the negative button only closes it.
 */
class CustomAlertDialog(
    context: Context,
    extras: CustomAlertDialogExtras,
    private val listener: Listener
) : AlertDialog(context) {

    init {
        setTitle(extras.title)
        setMessage(extras.message)
        setButton(DialogInterface.BUTTON_POSITIVE, extras.positiveText) { _, _ -> listener.onExitConfirmed() }
        setButton(DialogInterface.BUTTON_NEGATIVE, extras.negativeText) { dialog, _ -> dialog.dismiss() }
    }

    interface Listener {
        fun onExitConfirmed()
    }

    data class CustomAlertDialogExtras(
        val title: String,
        val message: String,
        val positiveText: String,
        val negativeText: String
    )
}
