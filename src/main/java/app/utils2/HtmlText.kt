package app.utils2

import android.text.Spanned
import android.widget.TextView
import androidx.core.text.HtmlCompat

/** Shows server and resource texts that carry simple HTML (bold, italics, line breaks). */
object HtmlText {

    @JvmStatic
    fun fromHtml(html: String?, flags: Int): Spanned = HtmlCompat.fromHtml(html.orEmpty(), flags)

    @JvmStatic
    fun setHtmlText(textView: TextView, html: String?) {
        textView.text = fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    @JvmStatic
    fun setText(textView: TextView, html: String?) = setHtmlText(textView, html)
}
