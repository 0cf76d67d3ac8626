/*
 * Colours the financial aid header to match its course type. create inflates the header layout
 * without attaching it. bind picks one of two theme attributes, green for skill courses and pink
 * otherwise, and sets the drawable they lead to as the title's background.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FinancialAidHeaderBinding
import app.utils.ThemeUtils
import com.dornerio.tbapp.models.calveDex.VelviRaFinancialAidTitleInfo
import com.dornerio.tbapp.select.R

class FinancialAidHeaderViewHolder(
    private val binding: FinancialAidHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object FACTORY {
        @LayoutRes
        val layoutId = R.layout.financial_header_layout
        fun create(inflater: LayoutInflater, parent: ViewGroup): FinancialAidHeaderViewHolder {
            // attachToParent is false because the RecyclerView adds the item view itself; the
            // parent only supplies layout parameters.
            val binding = DataBindingUtil.inflate(
                inflater,
                layoutId,
                parent,
                false
            ) as FinancialAidHeaderBinding
            return FinancialAidHeaderViewHolder(binding)
        }
    }

    fun bind(velviRaFinancialAidTitleInfo: VelviRaFinancialAidTitleInfo) {
        // Both branches pass their attribute to ThemeUtils.getResourceIdFromAttr with the item's
        // context and load the returned id through ContextCompat.getDrawable; only the attribute
        // differs. Example: isSkillCourse true picks financial_aid_header_title_green.
        if (velviRaFinancialAidTitleInfo.isSkillCourse) {
            binding.title.background =
                ContextCompat.getDrawable(
                    itemView.context, ThemeUtils.getResourceIdFromAttr(
                        itemView.context,
                        com.dornerio.tbapp.resource_module.R.attr.financial_aid_header_title_green
                    )
                )
        } else {
            binding.title.background =
                ContextCompat.getDrawable(
                    itemView.context, ThemeUtils.getResourceIdFromAttr(
                        itemView.context,
                        com.dornerio.tbapp.resource_module.R.attr.financial_aid_header_title_pink
                    )
                )
        }
    }
}
