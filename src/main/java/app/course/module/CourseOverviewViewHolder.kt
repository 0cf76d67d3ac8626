package app.course.module

import android.graphics.Color
import bindings.ItemRichTextLayoutBinding
import com.dornerio.tbapp.models.course.overview.WebViewItem

class CourseOverviewViewHolder(private val binding: ItemRichTextLayoutBinding) :
        BaseViewHolder(binding.root) {
    init {
        setupWebView()
    }

    private fun setupWebView() {
        // JavaScript is enabled for the rich text, and the transparent background lets the row
        // background show through.
        binding.richTextWebView.settings.javaScriptEnabled = true
        binding.richTextWebView.setBackgroundColor(Color.TRANSPARENT)
    }

    fun bind(description: WebViewItem) {
        // Executing bindings now fills the WebView before the row is measured.
        binding.setViewModel(RichTextViewModel(description))
        binding.executePendingBindings()
    }
}
