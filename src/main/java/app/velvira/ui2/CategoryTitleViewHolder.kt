/*
 * Puts a ZennoNixCourseCategoryTitle's title into a single TextView of a data-bound row that
 * FACTORY.create builds.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TitleLayoutBinding
import com.dornerio.tbapp.models.viewType.ZennoNixCourseCategoryTitle
import com.dornerio.tbapp.ui.R

/** A section heading of the course page (teachers, student reviews, what is covered, ...). */
class CategoryTitleViewHolder(private val binding: TitleLayoutBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ZennoNixCourseCategoryTitle) {
        // The title is passed to setText as it is, so which TextView.setText overload runs follows
        // from the type of item.title.
        binding.titleView.setText(item.title)
    }

    companion object FACTORY {
        val layoutId = R.layout.tb_select_course_category_title

        /**
         * Inflates with attachToParent false, because RecyclerView attaches item views itself; the
         * parent only supplies layout params.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): CategoryTitleViewHolder {
            val binding = DataBindingUtil.inflate<TitleLayoutBinding>(
                inflater,
                layoutId,
                viewGroup,
                false
            )
            return CategoryTitleViewHolder(binding)
        }
    }
}
