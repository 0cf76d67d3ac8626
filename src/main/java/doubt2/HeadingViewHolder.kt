/*
 * The holder wraps an inflated container and adds a bold TextView built in code, padded 16dp on
 * three sides and 8dp at the bottom. bind only swaps the text.
 */
package doubt2

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.models.viewType.HeadingItemViewType

/** A heading row of the doubt lists; its title is a string resource. */
class HeadingViewHolder(private val container: ViewGroup) : RecyclerView.ViewHolder(container) {

    /**
     * At density 3 the 16dp padding is 48 pixels, which makes the bottom padding 24 pixels.
     */
    private val titleView: TextView = TextView(container.context).apply {
        setTypeface(typeface, Typeface.BOLD)
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding / 2)
    }

    /**
     * The title is added once, when the holder is created, so rebinding a recycled holder never
     * adds a second view.
     */
    init {
        container.addView(titleView)
    }

    fun bind(item: HeadingItemViewType) {
        titleView.setText(item.title)
    }

    companion object {
        fun create(parent: ViewGroup, inflater: LayoutInflater): HeadingViewHolder =
            HeadingViewHolder(inflater.inflate(R.layout.item_heading, parent, false) as ViewGroup)
    }
}
