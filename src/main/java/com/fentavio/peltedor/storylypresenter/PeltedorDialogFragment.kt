package com.fentavio.peltedor.storylypresenter

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Shows the stories dialog as a fragment of the activity, so it follows the activity's life; the
 * dismiss is reported to onDismissed (the fragment takes the dialog's own dismiss listener over).
 * Recreated without its dialog (after the process was let go), it closes at once.
 */
internal class PeltedorDialogFragment() : DialogFragment() {

    internal var storyDialog: Dialog? = null
    internal var onDismissed: (() -> Unit)? = null

    constructor(storyDialog: Dialog, onDismissed: () -> Unit) : this() {
        this.storyDialog = storyDialog
        this.onDismissed = onDismissed
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = storyDialog
        if (dialog == null) {
            dismissAllowingStateLoss()
            return super.onCreateDialog(savedInstanceState)
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed?.invoke()
    }
}
