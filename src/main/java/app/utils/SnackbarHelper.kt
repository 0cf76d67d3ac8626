package app.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar

/** Short messages at the bottom of a screen. */
object SnackbarHelper {

    fun show(activity: Activity, message: String?) {
        val root = activity.findViewById<View>(android.R.id.content) ?: return
        Snackbar.make(root, message.orEmpty(), Snackbar.LENGTH_SHORT).show()
    }

    /** Shows the given layout as the snackbar's content, over the view's screen. */
    fun showCustomSnackbar(view: View, layout: View) {
        val snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
        val container = snackbar.view as ViewGroup
        container.setPadding(0, 0, 0, 0)
        (layout.parent as? ViewGroup)?.removeView(layout)
        container.addView(layout, 0)
        snackbar.show()
    }

    /** The same for a fragment's context: a snackbar over its activity, else a toast. */
    fun show(context: Context, message: String?) {
        val activity = context as? Activity
        if (activity != null) show(activity, message)
        else Toast.makeText(context, message.orEmpty(), Toast.LENGTH_SHORT).show()
    }

    /** Why the photos are needed, or that access to them was refused. */
    fun showStorageRationale(context: Context) =
        show(context, context.getString(com.dornerio.tbapp.R.string.doubt_storage_rationale))

    fun showCameraSnackbar(context: Context) =
        show(context, context.getString(com.dornerio.tbapp.R.string.doubt_camera_denied))

    fun showCameraRationaleSnackbar(context: Context) =
        show(context, context.getString(com.dornerio.tbapp.R.string.doubt_camera_rationale))
}
