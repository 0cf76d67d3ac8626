/*
 * Binds a FAQ row by giving its data-binding layout a click listener built from the item, and
 * creates holders through the companion factory, which inflates the layout.
 */
package app.course.module

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemCourseFaqBinding
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.course.overview.CourseFaqItem

class CourseFaqViewHolder(
    private val binding: ItemCourseFaqBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CourseFaqItem) {
        // Each bind wraps the current item in a new listener, so a recycled holder sends clicks
        // for the item it now shows. executePendingBindings applies the change at once instead of
        // on the next frame.
        binding.clickEvents = CourseFaqItemClickListener(item)
        binding.executePendingBindings()
    }

    companion object FACTORY {
        val layoutId: Int = R.layout.item_course_faq

        /**
         * attachToRoot is false because RecyclerView attaches the row itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): CourseFaqViewHolder {
            val binding: ItemCourseFaqBinding = DataBindingUtil.inflate(
                inflater,
                layoutId,
                parent,
                false
            )
            return CourseFaqViewHolder(binding)
        }
    }
}
