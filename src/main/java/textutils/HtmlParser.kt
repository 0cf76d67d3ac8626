package textutils

import android.text.Spanned
import androidx.core.text.HtmlCompat

object HtmlParser {

    /** The styled text of [html] (read with HtmlCompat [flags]); null reads as empty. */
    fun fromHtml(html: String?, flags: Int): Spanned = HtmlCompat.fromHtml(html ?: "", flags)
}
