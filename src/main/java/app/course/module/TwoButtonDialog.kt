/*
 * Shows a yes/no dialog as soon as the object is constructed. The init block builds an
 * AlertDialogBuilder on the two-button layout, fills in the message and both button labels, and
 * shows it. Each button calls the matching TwoButtonDialogListener method first and then dismisses
 * the dialog, so the listener runs while the dialog is still on screen.
 */
package app.course.module

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.dornerio.tbapp.base_course.R
import app.ui.AlertDialogBuilder

class TwoButtonDialog internal constructor(context: Context, message: String, positiveMessage: String, negativeMessage: String, twoButtonDialogListener: TwoButtonDialogListener) {

    init {
        val dialog = AlertDialogBuilder(context, 1, R.layout.two_button_alert_dialog)
        dialog.findViewById<TextView>(R.id.text_view_primary).text = message
        dialog.findViewById<Button>(R.id.button_yes).text = positiveMessage
        dialog.findViewById<Button>(R.id.button_yes).setOnClickListener { view -> onPositiveClicked(twoButtonDialogListener, dialog, view) }
        dialog.findViewById<Button>(R.id.button_no).text = negativeMessage
        dialog.findViewById<Button>(R.id.button_no).setOnClickListener { view -> onNegativeClicked(twoButtonDialogListener, dialog, view) }
        dialog.show()
    }

    /**
     * Only the two buttons call this, and this class sets no listener for any other way the dialog
     * might close.
     */
    interface TwoButtonDialogListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    companion object {

        private fun onPositiveClicked(twoButtonDialogListener: TwoButtonDialogListener, dialog: AlertDialogBuilder, view: View) {
            twoButtonDialogListener.onPositiveClick()
            dialog.dismiss()
        }

        private fun onNegativeClicked(twoButtonDialogListener: TwoButtonDialogListener, dialog: AlertDialogBuilder, view: View) {
            twoButtonDialogListener.onNegativeClick()
            dialog.dismiss()
        }
    }
}
