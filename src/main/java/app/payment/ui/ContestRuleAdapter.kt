/*
 * Shows a list of contest rule strings, one ContestRuleViewHolder per item, and diffs the list
 * with ContestRuleDiffCallback.
 */
package app.payment.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class ContestRuleAdapter :
    ListAdapter<Any, ContestRuleViewHolder>(ContestRuleDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContestRuleViewHolder {
        return ContestRuleViewHolder.create(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: ContestRuleViewHolder, position: Int) {
        // Every item must be a String: the cast throws ClassCastException for any other type.
        val data = getItem(position) as String
        holder.bindRule(data)
    }
}
