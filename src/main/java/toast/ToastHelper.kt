package toast

import android.content.Context
import android.widget.Toast
import app.utils.ToastUtils

/**
 * Toasts for the screens. The companion shows plain messages through ToastUtils; an instance
 * shows one message with a chosen duration (short when none is given).
 */
class ToastHelper {

    fun show(context: Context?, message: String?, duration: Int?) {
        if (context == null || message.isNullOrEmpty()) return
        Toast.makeText(context, message, duration ?: Toast.LENGTH_SHORT).show()
    }

    fun showToast(context: Context?, message: String?, duration: Int?) {
        show(context, message, duration)
    }

    companion object {
        @JvmStatic
        fun show(context: Context?, message: String?) {
            ToastUtils.show(context, message)
        }

        @JvmStatic
        fun showToast(context: Context?, message: String?) {
            ToastUtils.showToast(context, message)
        }

        @JvmStatic
        fun showMessage(context: Context?, message: String?) {
            ToastUtils.showMessage(context, message)
        }

        @JvmStatic
        fun showInfo(context: Context?, message: String?) {
            ToastUtils.showInfoToast(context, message)
        }

        @JvmStatic
        fun showSuccess(context: Context?, message: String?) {
            ToastUtils.showSuccessToast(context, message)
        }

        /** Joins ids into the comma-separated form the API takes. */
        @JvmStatic
        fun join(ids: List<String>): String = ids.joinToString(",")
    }
}
