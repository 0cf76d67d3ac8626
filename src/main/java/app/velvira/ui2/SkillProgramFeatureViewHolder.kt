/*
 * Binds one program feature tile. The feature's name goes into the title, and its app banner image
 * is loaded through ImageUtils.loadImageWithTransforms with a transparent color resource passed
 * along. The companion factory inflates the layout detached from the parent.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.utils.ImageUtils
import com.dornerio.tbapp.models.course.Details
import com.dornerio.tbapp.select.R
import databinding.SkillAcademyProgramFeaturesSingleItemBinding

class SkillProgramFeatureViewHolder constructor(
    private val binding: SkillAcademyProgramFeaturesSingleItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Details) {
        binding.programFeatureTitle.text = item.name
        // Uses itemView's context, which belongs to the same root view the binding inflated.
        ImageUtils.loadImageWithTransforms(
            itemView.context,
            binding.programFeaturesIv,
            item.image.bannerApp,
            com.dornerio.tbapp.resource_module.R.color.transparent
        )
    }

    companion object Factory {
        val layoutRes: Int = R.layout.skill_academy_program_features_single_item

        /**
         * The parent only supplies layout params; the view is not attached, since RecyclerView
         * does that itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): SkillProgramFeatureViewHolder {
            val binding: SkillAcademyProgramFeaturesSingleItemBinding =
                DataBindingUtil.inflate(inflater, layoutRes, parent, false)
            return SkillProgramFeatureViewHolder(binding)
        }
    }
}
