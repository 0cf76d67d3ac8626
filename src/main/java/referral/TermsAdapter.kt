/*
 * Lists term rows with a ListAdapter of Any, binding each item's toString through TermsViewHolder.
 * Items are matched by equals alone, so an edited term diffs as a removal plus an insertion.
 */
package referral

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.payment.adapter.TermsViewHolder

/**
 * The referral terms and conditions, one bulleted row per term text.
 */
class TermsAdapter : ListAdapter<Any, TermsViewHolder>(TermsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermsViewHolder =
        TermsViewHolder.create(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: TermsViewHolder, position: Int) {
        // Any item type works, since only its toString is shown.
        holder.bindTerm(getItem(position).toString())
    }

    private class TermsDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }
}
