/*
 * Shows a section header whose title comes from a string resource and whose background depends on
 * the page and the course type. create inflates the header layout. bind resolves the title text
 * and picks one of two theme attributes for the header's background.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PageHeaderBinding
import app.utils.ThemeUtils
import com.dornerio.tbapp.models.course.VelviRaPageComponentTitleInfo
import com.dornerio.tbapp.select.R

class PageHeaderViewHolder(private val binding: PageHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object FACTORY {

        @LayoutRes
        val layoutId = R.layout.course_selling_page_header_bg_layout

        /**
         * Factory function to create an instance of [PageHeaderViewHolder].
         *
         * @param &inflater: LayoutInflater
         * @param &parent: ViewGroup
         * @return [PageHeaderViewHolder]
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): PageHeaderViewHolder {

            //Get ViewDataBinding that populates layout into view
            val binding = DataBindingUtil.inflate(
                inflater,
                layoutId,
                parent,
                false
            ) as PageHeaderBinding

            return PageHeaderViewHolder(binding)
        }
    }

    /**
     * Function to bind the [VelviRaPageComponentTitleInfo] to xml.
     *
     * @param titleData: [VelviRaPageComponentTitleInfo]
     */
    fun bind(titleData: VelviRaPageComponentTitleInfo) {
        // titleData.title is used as a string resource id and looked up in the item's context.
        binding.title.text = itemView.context.getString(titleData.title)
        // Green is chosen only when the header is not for the Select page and the course is a
        // skill course; every other case is pink. Example: isForSelectPage true with isSkillCourse
        // true still gives pink, and isForSelectPage false with isSkillCourse false also gives
        // pink.
        if (titleData.isForSelectPage.not() && titleData.isSkillCourse) {
            binding.header.background =
                ContextCompat.getDrawable(
                    itemView.context,
                    ThemeUtils.getResourceIdFromAttr(
                        itemView.context,
                        com.dornerio.tbapp.resource_module.R.attr.skill_academy_component_header_title_green
                    )
                )
        } else {
            binding.header.background =
                ContextCompat.getDrawable(
                    itemView.context,
                    ThemeUtils.getResourceIdFromAttr(
                        itemView.context,
                        com.dornerio.tbapp.resource_module.R.attr.select_component_header_title_pink
                    )
                )
        }
    }
}
