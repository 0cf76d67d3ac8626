/*
 * Shows a "message reported" AlertDialog and keeps it in a companion-level reference, so
 * dismissDialog can close it from any caller. showReportedDialog inflates the layout, builds and
 * shows the dialog, and wires its cancel button to dismissDialog. Each call replaces the stored
 * reference, so dismissDialog closes only the most recent dialog.
 */
package chat.replay

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.utils.setClickListener
import com.google.android.material.button.MaterialButton
import com.dornerio.tbapp.livechat_module.R

class ReportedDialogManager {
    companion object ReportedDialogActions {
        var dialog: AlertDialog? = null
        fun showReportedDialog(context: Activity) {
            val dialogBuilder = AlertDialog.Builder(context)
            dialogBuilder.apply {
                // The activity's content view is passed only to supply layout parameters;
                // attachToRoot is false, so the view is not attached there.
                val view = LayoutInflater.from(context)
                    .inflate(
                        R.layout.live_chat_message_reported_dialog,
                        context.findViewById(android.R.id.content),
                        false
                    )
                setView(view)
                dialog = create()
                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog?.show()
                view.findViewById<MaterialButton>(R.id.cancelBtn).setClickListener { dismissDialog() }
            }
        }

        fun dismissDialog() {
            dialog?.dismiss()
        }
    }
}
