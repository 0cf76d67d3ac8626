/*
 * Shows a ViewMoreItemViewType row. The title comes from a string resource, and only when
 * showViewMore is true are an arrow shown and a tap handler set. A tap posts a ViewMoreClickEvent
 * carrying the bound item to the default EventBus. bind runs the title step and then the listener
 * step; both are public and can also be called on their own.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.main.ItemViewMoreBinding
import searchevents.ViewMoreClickEvent
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.search.ViewMoreItemViewType
import de.greenrobot.event.EventBus

class ViewMoreViewHolder(
    private val context: Context,
    private val binding: ItemViewMoreBinding
) : RecyclerView.ViewHolder(binding.root) {

    private fun onViewMoreClicked(
        itemViewType: ViewMoreItemViewType,
        view: View
    ) {

        // The event carries the same item that was bound, so subscribers receive exactly what this
        // row displayed.
        val event = ViewMoreClickEvent(itemViewType)
        EventBus.getDefault().post(event)
    }

    fun bind(itemViewType: ViewMoreItemViewType) {
        // Order matters little here, since the two steps touch different views.
        bindTitle(itemViewType)
        bindClickListener(itemViewType)
    }

    fun bindClickListener(itemViewType: ViewMoreItemViewType) {
        // When showViewMore is false the listener is cleared and the arrow is hidden, so this bind
        // leaves the row without a tap action.
        if (itemViewType.showViewMore) {
            binding.arrow.visibility = View.VISIBLE
            binding.root.setOnClickListener {
                onViewMoreClicked(itemViewType, it)
            }
        } else {
            binding.root.setOnClickListener(null)
            binding.arrow.visibility = View.GONE
        }
    }

    fun bindTitle(itemViewType: ViewMoreItemViewType) {
        // stringResId must name an existing string resource, or getString throws
        // Resources.NotFoundException.
        binding.title.text = context.getString(itemViewType.stringResId)
    }

    companion object {
        fun create(
            context: Context,
            inflater: LayoutInflater,
            viewGroup: ViewGroup
        ): ViewMoreViewHolder {
            // Inflated from the app's own R layout, not the parent's.
            val binding = DataBindingUtil.inflate<ItemViewMoreBinding>(
                inflater, R.layout.item_view_more, viewGroup, false
            )
            return ViewMoreViewHolder(context, binding)
        }
    }
}
