package app.course.module

import bindings.ItemRichTextLayoutBinding as ItemCourseOverviewBinding
import com.dornerio.tbapp.models.course.overview.WebViewItem

class CourseOverviewViewHolder(private val binding: ItemCourseOverviewBinding) :
        BaseViewHolder(binding.root) {
    init {
        setupWebView()
    }

    private fun setupWebView() {
        // JavaScript is enabled for the rich text, and a color of 0 is fully transparent so the
        // row background shows through.
        binding.richTextWebView.settings.javaScriptEnabled = true
        binding.richTextWebView.setBackgroundColor(0)
    }

    fun bind(description: WebViewItem) {
        // Executing bindings now fills the WebView before the row is measured.
        binding.setViewModel(RichTextViewModel(description))
        binding.executePendingBindings()
    }
}
