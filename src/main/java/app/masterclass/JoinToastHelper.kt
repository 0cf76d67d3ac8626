package app.masterclass

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes

/**
 * The toast shown when the student joins a class: the message, with an icon before it when one
 * is given.
 */
class JoinToastHelper {

    fun showToast(context: Context, message: String, @DrawableRes iconRes: Int?) {
        if (iconRes == null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            return
        }
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        val text = TextView(context).apply {
            this.text = message
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = padding
            setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
            setPadding(padding, padding, padding, padding)
        }
        @Suppress("DEPRECATION")
        Toast(context).apply {
            duration = Toast.LENGTH_SHORT
            view = text
        }.show()
    }
}
