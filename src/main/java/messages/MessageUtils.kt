package messages

import android.content.Context
import app.utils.ToastUtils

/**
 * Messages to the user from screens: plain and success messages go out as short toasts through
 * [ToastUtils], which drops a null context or an empty message.
 */
object MessageUtils {

    @JvmStatic
    fun showMessage(context: Context?, message: String?) {
        ToastUtils.showMessage(context, message)
    }

    @JvmStatic
    fun show(context: Context?, message: String?) {
        ToastUtils.show(context, message)
    }

    @JvmStatic
    fun showSuccessMessage(context: Context?, message: String?) {
        ToastUtils.showSuccessToast(context, message)
    }
}
