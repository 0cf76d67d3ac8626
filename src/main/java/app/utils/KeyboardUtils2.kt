package app.utils

import android.app.Activity
import androidx.fragment.app.Fragment

/** The soft keyboard for a screen (see KeyboardUtils). */
object KeyboardUtils2 {

    fun hideKeyboard(activity: Activity?) = KeyboardUtils.hideKeyboard(activity)

    fun hideKeyboard(fragment: Fragment) = KeyboardUtils.hideKeyboard(fragment.activity)

    /** Opens the keyboard on the fragment's focused field, else on its root view. */
    fun showKeyboard(fragment: Fragment) {
        val root = fragment.view ?: return
        KeyboardUtils.showKeyboard(fragment.context, root.findFocus() ?: root)
    }
}
