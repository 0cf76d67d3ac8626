package dialogs

import android.app.Activity
import android.app.ProgressDialog
import com.dornerio.tbapp.models.misc.LoadingInterface

/**
 * The spinner shown while a screen waits for work to finish. startLoading and endLoading show and
 * hide it safely: nothing is shown over a finishing activity, and hiding a hidden dialog does
 * nothing.
 */
@Suppress("DEPRECATION")
class LoadingDialog(private val activity: Activity) : ProgressDialog(activity), LoadingInterface {

    init {
        setCancelable(false)
    }

    fun startLoading() {
        if (!activity.isFinishing && !isShowing) {
            show()
        }
    }

    /** Shows the spinner with a message saying what it waits for. */
    override fun startLoading(message: String) {
        setMessage(message)
        startLoading()
    }

    override fun setMessage(message: String) {
        super.setMessage(message)
    }

    override fun endLoading() {
        if (isShowing) {
            dismiss()
        }
    }
}
