package messages

import android.content.Context
import app.utils.ToastUtils

/** A short message to the user as a toast; a null context or empty message shows nothing. */
object MessageToast {
    @JvmStatic
    fun show(context: Context?, message: String?) {
        ToastUtils.show(context, message)
    }
}
