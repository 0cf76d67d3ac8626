/*
 * Each holder finds its check box and count views once, and bind fills them from a FilterItem,
 * with highlight building the label. The change listener is removed before the checked state is
 * set and added again afterwards. As a result, only the user's own toggles write back to the item
 * and reach the selection listener.
 */
package viewholders

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.filterdialog.FilterSelectionListener
import com.example.filter_dialog.R
import com.example.filter_dialog.models.FilterItem

/**
 * One item of the shown category: a check box with the item's name, the part matching the search
 * text in bold, and its count. Toggling it changes the item in place and tells the listener.
 */
class FilterItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val checkBox: CheckBox = itemView.findViewById(R.id.filter_item_cb)
    private val countText: TextView = itemView.findViewById(R.id.filter_item_count_tv)

    private fun highlight(name: String, searchedText: String): CharSequence {
        // An empty search text gives -1, so nothing is bolded. Otherwise the match ignores case.
        // For example, name "Physics" with search "SIC" gives start 3, and the bold covers "sic"
        // from 3 to 6.
        val start = if (searchedText.isEmpty()) -1 else name.indexOf(searchedText, ignoreCase = true)
        if (start < 0) {
            return name
        }
        return SpannableString(name).apply {
            setSpan(StyleSpan(Typeface.BOLD), start, start + searchedText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun bind(item: FilterItem, selectionListener: FilterSelectionListener) {
        // Without this step, setting isChecked on a recycled row would fire the previous item's
        // listener and change that item.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.text = highlight(item.name, item.searchedText)
        checkBox.isChecked = item.isSelected
        countText.text = item.count.toString()
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            item.isSelected = isChecked
            selectionListener.onFilterSelected(item)
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): FilterItemViewHolder {
            return FilterItemViewHolder(inflater.inflate(R.layout.filter_dialog_filter_item, parent, false))
        }
    }
}
