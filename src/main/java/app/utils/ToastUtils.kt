/*
 * Every public method here calls makeToast and differs only in the duration it passes. The plain,
 * info and success variants pass the short length; the error and warning variants pass the long
 * one. makeToast drops a call that has no context or no message, then picks the toast class by
 * platform level and shows the toast.
 */
package app.utils

import android.content.Context
import android.os.Build
import android.util.Log
import android.widget.Toast
import me.drakeet.support.toast.ToastCompat

/**
 * Short messages to the user as toasts. Errors and warnings stay longer on screen. A null context
 * or an empty message shows nothing.
 */
object ToastUtils {
    /**
     * The tag under which a failed toast on API 25 is logged.
     */
    private const val TAG = "ToastUtils"

    @JvmStatic
    fun showToast(context: Context?, message: String?) {
        makeToast(context, message, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun show(context: Context?, message: String?) {
        makeToast(context, message, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showMessage(context: Context?, message: String?) {
        makeToast(context, message, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showInfoToast(context: Context?, message: String?) {
        makeToast(context, message, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showSuccessToast(context: Context?, message: String?) {
        makeToast(context, message, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showErrorToast(context: Context?, message: String?) {
        makeToast(context, message, Toast.LENGTH_LONG)
    }

    @JvmStatic
    fun showError(context: Context?, message: String?) {
        makeToast(context, message, Toast.LENGTH_LONG)
    }

    @JvmStatic
    fun showWarningToast(context: Context?, message: String?) {
        makeToast(context, message, Toast.LENGTH_LONG)
    }

    /**
     * The duration goes unchanged to whichever toast is built; callers here pass only
     * Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    private fun makeToast(context: Context?, message: String?, duration: Int) {
        // A message of only spaces, such as " ", is not empty, so it passes this check and is
        // shown.
        if (context == null || message.isNullOrEmpty()) return
        // Only API 25 uses ToastCompat, whose bad-token failure is logged instead of crashing.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            ToastCompat.makeText(context, message, duration)
                .setBadTokenListener { Log.e(TAG, "failed toast: $message") }
                .show()
        } else {
            Toast.makeText(context, message, duration).show()
        }
    }
}
