/*
 * Shows a course's pointers as a vertical list nested in one row. The holder owns one
 * CourseDetailPointerListAdapter and attaches it with a vertical LinearLayoutManager on its first
 * bind. Every bind submits the pointers of the given CourseDetailPointerData.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.velviRa.CourseDetailPointerData
import com.dornerio.tbapp.select.R
import course.adapters.CourseDetailPointerListAdapter
import databinding.ItemCourseDetailPointerParentBinding

/**
 * Row listing a course's highlights, one under the other.
 */
class CourseDetailPointerViewHolder(private val binding: ItemCourseDetailPointerParentBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val adapter = CourseDetailPointerListAdapter()

    fun bind(data: CourseDetailPointerData) {
        // The adapter is null only before the first bind, so the layout manager and adapter are
        // set once per holder.
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.layoutManager =
                LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
            binding.recyclerView.adapter = adapter
        }
        adapter.submitList(data.pointers)
    }

    companion object FACTORY {
        val layoutId = R.layout.item_course_detail_pointer_parent

        /**
         * Returns the same id as layoutId, for callers that ask for it through a function.
         */
        fun getLayoutRes() = layoutId

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): CourseDetailPointerViewHolder {
            val binding = DataBindingUtil.inflate<ItemCourseDetailPointerParentBinding>(
                inflater,
                layoutId,
                viewGroup,
                false
            )
            return CourseDetailPointerViewHolder(binding)
        }
    }
}
