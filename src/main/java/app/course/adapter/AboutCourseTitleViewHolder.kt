/*
 * Shows a single title row in a RecyclerView. The companion create inflates the title layout
 * through data binding, without attaching it to the parent, and wraps it in a holder. bind writes
 * the text that the TitleItem resolves from the row's context.
 */
package app.course.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.AboutTheCourseTitleItemBinding
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.viewType.TitleItem

class AboutCourseTitleViewHolder(
    private val binding: AboutTheCourseTitleItemBinding,
    context: Context
): RecyclerView.ViewHolder(binding.root) {
    fun bind(title: TitleItem) {
        // The string is resolved through the row view's own context each time bind runs.
        binding.titleText.text = title.getTitleString(itemView.context)
    }

    companion object {
        private val layoutRes = R.layout.about_the_course_title_item
        fun getLayoutRes(): Int = layoutRes
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): AboutCourseTitleViewHolder {
            val binding = DataBindingUtil.inflate<AboutTheCourseTitleItemBinding>(
                inflater,
                getLayoutRes(),
                parent,
                false
            )
            return AboutCourseTitleViewHolder(
                binding,
                context
            )
        }
    }

}
