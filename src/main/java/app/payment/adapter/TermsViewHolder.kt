/*
 * Shows one terms-and-conditions entry in a RecyclerView row: create inflates the row layout
 * through data binding, and bindTerm writes the formatted text into it.
 */
package app.payment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.payment.databinding.ItemTermsAndConditionDetailsBinding
import com.dornerio.tbapp.payment.R

class TermsViewHolder(private val binding: ItemTermsAndConditionDetailsBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindTerm(item: String) {
        // Adds a leading bullet and a trailing newline, so "No refunds" becomes "• No refunds"
        // followed by a line break.
        val term = "\u2022 $item\n"
        binding.termText.text = term
    }

    companion object {

        private val layoutRes = R.layout.item_terms_and_condition_details

        fun create(
            inflater: LayoutInflater, viewGroup: ViewGroup
        ): TermsViewHolder {
            // The last argument is false because RecyclerView attaches the row to its parent
            // itself.
            val binding = DataBindingUtil.inflate<ItemTermsAndConditionDetailsBinding>(
                inflater,
                layoutId, viewGroup, false
            )

            return TermsViewHolder(binding)
        }

        val layoutId: Int
            get() =
                    layoutRes
    }
}
