package app.extensions

import android.app.Activity
import android.content.Context
import app.utils.ToastUtils

/** The options of an answer as one text, e.g. "A, C". */
fun formatOptionList(options: List<String>): String = options.joinToString(", ")

/** A toast, unless the activity is already going away. */
fun showActivityToast(activity: Activity, context: Context, message: String?) {
    if (activity.isFinishing || activity.isDestroyed) return
    ToastUtils.showToast(context, message)
}
