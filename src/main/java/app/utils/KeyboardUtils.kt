package app.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Shows and hides the soft keyboard. A null activity or context does nothing.
 */
object KeyboardUtils {

    /**
     * Hides the keyboard from the view that has the focus in the activity, or from its window.
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        if (activity == null) return
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        hideKeyboard(view, activity)
    }

    @JvmStatic
    fun hideKeyboard(view: View, context: Context?) {
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideSoftKeyboard(activity: Activity?) {
        hideKeyboard(activity)
    }

    /**
     * Focuses the view and opens the keyboard for it.
     */
    @JvmStatic
    fun showKeyboard(context: Context?, view: View) {
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        view.requestFocus()
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Hides the keyboard from the fragment's view, or from its activity when it has no view yet.
     */
    @JvmStatic
    fun hideKeyboard(fragment: Fragment?) {
        if (fragment == null) return
        val view = fragment.view ?: return hideKeyboard(fragment.activity)
        hideKeyboard(view, fragment.context)
    }
}
