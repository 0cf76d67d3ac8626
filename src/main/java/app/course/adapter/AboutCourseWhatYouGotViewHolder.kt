/*
 * Provides a RecyclerView holder for the what-you-got row. The companion create inflates that
 * layout through data binding, leaves it unattached to the parent, and wraps the result in a
 * holder.
 */
package app.course.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.AboutTheCourseWhatYouGotItemBinding
import com.dornerio.tbapp.base_course.R

class AboutCourseWhatYouGotViewHolder(
    binding: AboutTheCourseWhatYouGotItemBinding,
    context: Context
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
    }


    companion object {
        /**
         * getLayoutRes exposes this id so the layout can be referenced without creating a holder.
         */
        private val layoutRes = R.layout.about_the_course_what_you_got_item
        fun getLayoutRes(): Int = layoutRes
        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AboutCourseWhatYouGotViewHolder {
            // The parent is passed only for layout params; the RecyclerView attaches the view
            // later.
            val binding = DataBindingUtil.inflate<AboutTheCourseWhatYouGotItemBinding>(
                inflater,
                getLayoutRes(),
                parent,
                false
            )
            return AboutCourseWhatYouGotViewHolder(
                binding,
                context
            )
        }
    }
}
