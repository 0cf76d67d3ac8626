/*
 * Copies the title of a CalveDexTechnologiesTaughtTitleItemData into the row's title TextView.
 * FACTORY.create inflates the data-bound layout unattached, so that RecyclerView can add it.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.calveDex.CalveDexTechnologiesTaughtTitleItemData
import com.dornerio.tbapp.select.R
import databinding.SkillAcademyTechTaughtTitleItemBinding

/** The title row above a skill course's technologies. */
class TechTaughtTitleViewHolder(private val binding: SkillAcademyTechTaughtTitleItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CalveDexTechnologiesTaughtTitleItemData) {
        // Overwritten on each bind, so a recycled row never shows the earlier item's title.
        binding.titleTv.text = item.title
    }

    companion object FACTORY {
        val layoutId = R.layout.skill_academy_tech_taught_title_item

        /**
         * Needs only the inflater and the parent; this row reads no context and takes no listener.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): TechTaughtTitleViewHolder {
            val binding = DataBindingUtil.inflate<SkillAcademyTechTaughtTitleItemBinding>(
                inflater,
                layoutId,
                viewGroup,
                false
            )
            return TechTaughtTitleViewHolder(binding)
        }
    }
}
