/*
 * Inflates contest_rule_layout through data binding and shows one rule string in its ruleText
 * view. Holders are built through create, then bindRule is called on each bind.
 */
package app.payment.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.payment.R
import databinding.ContestRuleLayoutBinding

class ContestRuleViewHolder(private val binding: ContestRuleLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): ContestRuleViewHolder {
            val binding = DataBindingUtil.inflate<ContestRuleLayoutBinding>(
                inflater,
                R.layout.contest_rule_layout,
                viewGroup,
                false
            )
            return ContestRuleViewHolder(binding)
        }
    }

    fun bindRule(rule: String) {
        binding.ruleText.text = rule
    }
}
