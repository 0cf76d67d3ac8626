/*
 * Renders an item's rich text in a WebView row. The text, or an empty string when it is null, is
 * wrapped by UiHelper.buildHtmlDocument and loaded as UTF-8 HTML.
 */
package app.course.module

import com.dornerio.tbapp.models.course.overview.WebViewItem
import app.course.databinding.WebViewBinding
import app.utils.UiHelper

class WebViewHolder(private val  binding: WebViewBinding) : BaseViewHolder(binding.root) {

    fun bind(description: WebViewItem) {
        binding.webView.loadDataWithBaseURL(
            "", UiHelper.buildHtmlDocument(
                itemView.context,
                description.richText.orEmpty()
            ), "text/html", "utf-8", null
        )
    }
}
