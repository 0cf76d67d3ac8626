package app.html

import android.content.Context
import androidx.core.content.ContextCompat
import app.utils.ThemeUtils
import com.dornerio.tbapp.resource_module.R

/**
 * Wraps an HTML fragment into a page for a WebView, in the colours of the current theme: text in
 * the primary text colour on a transparent background, links in the brand blue, images no wider
 * than the screen.
 */
object HtmlBuilder {

    fun buildHtml(context: Context, body: String): String {
        val textColor = toCssColor(ThemeUtils.getThemeColor(context, R.attr.color_textPrimary))
        val linkColor = toCssColor(ContextCompat.getColor(context, R.color.dodger_blue))
        val style = "<style type=\"text/css\">" +
                "body{color:$textColor;background-color:transparent;margin:0;}" +
                "a:link{color:$linkColor;text-decoration:none;}" +
                "img{max-width:100%;height:auto;}" +
                "</style>"
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                style + "</head><body>" + body + "</body></html>"
    }

    // The alpha is dropped: 0xFF00A0FF gives "#00a0ff".
    private fun toCssColor(color: Int): String = String.format("#%06x", color and 0xffffff)
}
