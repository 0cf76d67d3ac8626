/*
 * Holds an item's rich text for data binding, with null replaced by an empty string.
 */
package app.course.module

import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.models.course.overview.WebViewItem

class RichTextViewModel(item: WebViewItem) : ViewModel() {

    private val richText: String = item.richText.orEmpty()

    fun getRichText(): String {
        return richText
    }
}
