package peltedor.bridge

import android.content.DialogInterface
import com.fentavio.peltedor.PeltedorView

/**
 * Ignores the dialog argument and makes the same call as PeltedorDismissAction.
 */
class PeltedorDismissListener(val owner: PeltedorDialogHandler) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        PeltedorView.onStoriesDismissed(owner.peltedorView)
    }
}
