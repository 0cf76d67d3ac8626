package uiutils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard of [activity]'s focused window; nothing happens without an activity. */
fun hideKeyboard(activity: Activity?) {
    if (activity == null) return
    val view = activity.currentFocus ?: activity.window?.decorView ?: return
    val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}
