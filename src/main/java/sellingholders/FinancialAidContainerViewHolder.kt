package sellingholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.calveDex.CalveDexFinancialAidData
import com.dornerio.tbapp.select.R
import databinding.SkillAcademyFinancialAidContainerLayoutBinding
import lead.LeadGenerationDialogFragment

/**
 * The financial aid section of a skill course page. The section carries no data of its own; a
 * tap opens the skill courses' lead sheet, where the student leaves a number to be called back
 * about the aid (one sheet per holder, not shown twice while it is attached).
 */
class FinancialAidContainerViewHolder(
    private val binding: SkillAcademyFinancialAidContainerLayoutBinding,
    private val fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(binding.root) {

    private var leadSheet: LeadGenerationDialogFragment? = null

    fun bind(data: CalveDexFinancialAidData) {
        binding.root.setOnClickListener {
            if (leadSheet == null) {
                leadSheet = LeadGenerationDialogFragment.newInstance(true)
            }
            leadSheet?.let {
                if (!it.isAdded) it.show(fragmentManager, "LeadGenerationFragment")
            }
        }
    }

    companion object FACTORY {
        @LayoutRes
        val layoutId: Int = R.layout.skill_academy_financial_aid_container_layout

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup, fragmentManager: FragmentManager): FinancialAidContainerViewHolder {
            val binding: SkillAcademyFinancialAidContainerLayoutBinding =
                DataBindingUtil.inflate(inflater, layoutId, viewGroup, false)
            return FinancialAidContainerViewHolder(binding, fragmentManager)
        }
    }
}
