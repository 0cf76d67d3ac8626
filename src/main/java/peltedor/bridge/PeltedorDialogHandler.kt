package peltedor.bridge

import android.app.Dialog
import com.fentavio.peltedor.PeltedorView

/**
 * Ties the stories dialog of a PeltedorView to the view: its dismiss is reported back.
 */
class PeltedorDialogHandler(val peltedorView: PeltedorView) {
    fun attach(dialog: Dialog) {
        dialog.setOnDismissListener(PeltedorDismissListener(this))
    }
}
