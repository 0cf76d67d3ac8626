/*
 * A RecyclerView holder for the personality skills block of the test analysis. create inflates the
 * block's layout through data binding, and bind rebuilds its skillsContainer with one inflated
 * skill row per entry of the data's personalitySkills.
 */
package personalityskills

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.ItemTestAnalysis2PersonalityTestBinding
import app.databinding.test.ItemTestAnalysis2PersonalityTestSkillItemBinding
import com.dornerio.tbapp.models.tests.analysis2.personality_skills.PersonalitySkillData
import com.dornerio.tbapp.test.R

/**
 * The personality skills block of the analysis list: one row per skill, with its title, tag and
 * description.
 */
class PersonalitySkillViewHolder(val binding: ItemTestAnalysis2PersonalityTestBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        @LayoutRes
        fun getLayoutRes(): Int = R.layout.item_test_analysis2_personality_test

        fun create(inflater: LayoutInflater, parent: ViewGroup): PersonalitySkillViewHolder {
            val binding = DataBindingUtil.inflate<ItemTestAnalysis2PersonalityTestBinding>(
                inflater, getLayoutRes(), parent, false
            )
            return PersonalitySkillViewHolder(binding)
        }
    }

    fun bind(uiModelData: PersonalitySkillData) {
        val container = binding.skillsContainer
        // Clearing first keeps rows of the previously bound data from piling up when the holder is
        // recycled.
        container.removeAllViews()
        // The inflater comes from the container's context, so the rows take that context's theme.
        val inflater = LayoutInflater.from(container.context)
        uiModelData.personalitySkills.forEach { skill ->
            val row = DataBindingUtil.inflate<ItemTestAnalysis2PersonalityTestSkillItemBinding>(
                inflater, R.layout.item_test_analysis2_personality_test_skill_item, container, false
            )
            row.skillTitleText.text = skill.title
            row.skillTagText.text = skill.tag
            // A null or empty tag or description hides its view, so a skill with neither shows
            // only its title.
            row.skillTagText.visibility = if (skill.tag.isNullOrEmpty()) View.GONE else View.VISIBLE
            row.skillDescriptionText.text = skill.description
            row.skillDescriptionText.visibility =
                if (skill.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Rows are inflated with attach off and added here one by one, so the container's
            // order follows personalitySkills.
            container.addView(row.root)
        }
    }
}
