package app.allcourses.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.allcourses.DailyPlanViewModel
import app.databinding.main.ItemViewMoreBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.search.ViewMoreItemViewType

/**
 * The "view more" row under a course section: its label (the plain "View more" when the row has
 * no string of its own, with the count of further items when it has one); a tap expands the
 * section.
 */
class ViewMoreCoursesViewHolder(private val binding: ItemViewMoreBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: DailyPlanViewModel, item: ViewMoreItemViewType) {
        val context = binding.root.context
        val label = if (item.stringResId != 0) context.getString(item.stringResId) else context.getString(R.string.view_more)
        binding.title.text = if (item.viewMoreCount > 0) "$label (${item.viewMoreCount})" else label
        if (item.showViewMore) {
            binding.arrow.visibility = View.VISIBLE
            binding.root.setOnClickListener { viewModel.onViewMoreClick(item) }
        } else {
            binding.arrow.visibility = View.GONE
            binding.root.setOnClickListener(null)
        }
    }

    companion object {
        val LAYOUT = R.layout.item_view_more

        fun create(inflater: LayoutInflater, parent: ViewGroup): ViewMoreCoursesViewHolder {
            val binding = DataBindingUtil.inflate<ItemViewMoreBinding>(inflater, LAYOUT, parent, false)
            return ViewMoreCoursesViewHolder(binding)
        }
    }
}
