package app.utils

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Texts with simple HTML (bold, colours) for text views. */
object HTMLUtils {
    fun format(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
