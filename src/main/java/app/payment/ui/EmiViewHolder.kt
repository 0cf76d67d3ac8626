/*
 * Binds one EMI plan to a list row: the plan's part count, first instalment amount, payment
 * frequency and interest label are shown, then its selection state and click handling are applied.
 * Tapping a row only passes the plan's emiId to EmiAccessViewModel.setSelectedProductId; the row's
 * checked look changes only when the row is bound again with an updated isSelected.
 */
package app.payment.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.payment.databinding.PayInPartsItemBinding
import app.payment.util.EmiFrequencyUtil
import app.search2.EmiAccessViewModel
import com.dornerio.tbapp.models.velviRa.Emi
import com.dornerio.tbapp.resource_module.R

class EmiViewHolder(private val binding: PayInPartsItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(emi: Emi, viewModel: EmiAccessViewModel) {
        bindDetails(emi = emi)
        bindSelection(emi = emi, viewModel = viewModel)
    }

    /**
     * The click listener is set again on every bind so that a recycled row reports the plan it
     * shows now rather than the plan it last showed.
     */
    private fun bindSelection(emi: Emi, viewModel: EmiAccessViewModel) {
        with(binding) {
            if (emi.isSelected) {
                binding.checkIv.setImageResource(R.drawable.ic_check_circle)
            } else {
                binding.checkIv.setImageResource(R.drawable.unchecked)
            }
            binding.itemContainer.isSelected = emi.isSelected
            binding.itemContainer.setOnClickListener { view ->
                onEmiClicked(emi = emi, viewModel = viewModel, view = view)
            }
        }
    }

    private fun onEmiClicked(emi: Emi, viewModel: EmiAccessViewModel, view: View) {
        viewModel.setSelectedProductId(emi.emiId)
    }

    private fun bindDetails(emi: Emi) {
        // The "{x}" placeholder in the string resource is swapped for the plan's split count, so a
        // split of 3 puts "3" where "{x}" stood.
        binding.payInTv.text = binding.payInTv.context
            .getString(R.string.pay_in_x_parts)
            .replace(
                oldValue = "{x}", newValue = emi.split.toString()
            )
        // Only the first entry of emiPaymentStructures is shown, so the list must hold at least
        // one entry or indexing throws.
        binding.amountTv.text = itemView.context
            .getString(R.string.rupee_amount)
            .replace(
                oldValue = "{amount}",
                newValue = emi.emiPaymentStructures[0].amount.toString()
            )

        with(binding.frequencyTv) {
            text = "per " + EmiFrequencyUtil.getFrequency(emi = emi, resources = resources)
        }

        binding.interestTv.visibility = View.VISIBLE
        // Zero and negative percentages both get the "No cost EMI" label; a positive value such as
        // 12 is printed through its toString followed by "% Interest".
        if (emi.raisePercentage <= 0) {
            binding.interestTv.text = "No cost EMI"
            binding.interestTv.setTextColor(
                ContextCompat.getColor(
                    binding.interestTv.context, R.color.green_25cd71
                )
            )
            binding.interestTv.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#1A25CD71"))
        } else {
            binding.interestTv.text = emi.raisePercentage.toString() + "% Interest"
            binding.interestTv.setTextColor(
                ContextCompat.getColor(
                    binding.interestTv.context, R.color.red_f26666
                )
            )
            binding.interestTv.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#1Af26666"))
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): EmiViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val binding =
                DataBindingUtil.inflate<PayInPartsItemBinding>(
                    inflater,
                    com.dornerio.tbapp.payment.R.layout.pay_in_parts_item,
                    viewGroup,
                    false
                )
            return EmiViewHolder(binding)
        }
    }
}
