/*
 * Copies the title of a CalveDexCourseProgramFeaturesTitleInfo into the row's title TextView.
 * FACTORY.create inflates the data-bound layout without attaching it to the parent.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.calveDex.CalveDexCourseProgramFeaturesTitleInfo
import com.dornerio.tbapp.select.R
import databinding.SkillAcademyProgramFeaturesTitleBinding

/** The title row above a skill course's program features. */
class ProgramFeaturesTitleViewHolder(private val binding: SkillAcademyProgramFeaturesTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CalveDexCourseProgramFeaturesTitleInfo) {
        // Every bind overwrites the text, so a recycled row keeps nothing from its earlier item.
        binding.titleTv.text = item.title
    }

    companion object FACTORY {
        val layoutId = R.layout.skill_academy_program_features_title

        /**
         * The parent is passed only so the inflated root gets layout params; RecyclerView attaches
         * the view itself, which is why attachToParent is false.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): ProgramFeaturesTitleViewHolder {
            val binding = DataBindingUtil.inflate<SkillAcademyProgramFeaturesTitleBinding>(
                inflater,
                layoutId,
                viewGroup,
                false
            )
            return ProgramFeaturesTitleViewHolder(binding)
        }
    }
}
