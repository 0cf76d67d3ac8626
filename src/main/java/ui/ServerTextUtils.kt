package ui

import android.widget.TextView
import androidx.core.text.HtmlCompat

object ServerTextUtils {

    /** Shows text the server sent, with the HTML styling it may carry (bold, line breaks…). */
    fun setServerText(textView: TextView, serverText: String) {
        textView.text = HtmlCompat.fromHtml(serverText, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
