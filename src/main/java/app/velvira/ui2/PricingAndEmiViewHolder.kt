/*
 * Binds the pricing block: a nested list of instalment options fed to PayInPartsAdapter, the total
 * cost, a collapsible explanation section and a full-payment choice. Selection state is worked out
 * from the option list on each bind. If any option is marked selected, the EMI look is applied;
 * otherwise full payment is shown. Taps report to EmiAccessViewModel, either by clearing the
 * selected product id or by notifying that the purchase should complete.
 */
package app.velvira.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.velvira.VelviRaItemDecoration
import app.payment.databinding.PricingAndEmiBinding
import app.payment.ui.PayInPartsAdapter
import app.search2.EmiAccessViewModel
import app.utils.setDebouncedClickListener
import com.dornerio.tbapp.models.velviRa.Emi
import com.dornerio.tbapp.models.calveDex.PricingAndEmiDataModel
import com.dornerio.tbapp.select.R

class PricingAndEmiViewHolder(
    val binding: PricingAndEmiBinding,
    childFragmentManager: FragmentManager,
    context: Context
) : RecyclerView.ViewHolder(binding.root) {

    companion object FACTORY {

        val layoutRes: Int = R.layout.pricing_and_emi

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            childFragmentManager: FragmentManager,
            context: Context
        ): PricingAndEmiViewHolder {
            val binding: PricingAndEmiBinding =
                DataBindingUtil.inflate(inflater, layoutRes, parent, false)

            return PricingAndEmiViewHolder(binding, childFragmentManager, context)
        }
    }

    /**
     * Created on the first bind and reused afterwards, so the nested list keeps one adapter for
     * the life of this holder.
     */
    lateinit var adapter: PayInPartsAdapter
    lateinit var linearLayoutManager: LinearLayoutManager

    fun bind(emiData: PricingAndEmiDataModel, viewModel: EmiAccessViewModel, context: Context) {

        // Guarding on the adapter also stops the item decoration from being added again on later
        // binds, where it would stack extra spacing.
        if (!::adapter.isInitialized) {
            // Setup Adapter
            adapter = PayInPartsAdapter(
                binding.root.context,
                viewModel = viewModel
            )
            binding.nextClassDetailsRecyclerView.addItemDecoration(VelviRaItemDecoration())
        }

        // A new layout manager is made on every bind and replaces the previous one.
        linearLayoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
        binding.nextClassDetailsRecyclerView.layoutManager = linearLayoutManager
        binding.nextClassDetailsRecyclerView.adapter = adapter
        adapter.submitList(emiData.data)

        // For example, a total cost of 4999 shows as "₹ 4999/-".
        binding.totalValue.text = "₹ ${emiData.totalCost}/-"
        binding.tvHowIt.setDebouncedClickListener {
            // GONE means collapsed. Tapping opens the content and turns the arrow to 270 degrees;
            // tapping again hides it and turns the arrow back to 90.
            if (binding.nextClassContent.visibility == View.GONE) {
                binding.nextClassContent.visibility = View.VISIBLE
                binding.nextClassArrow.rotation = 270F
            } else {
                binding.nextClassContent.visibility = View.GONE
                binding.nextClassArrow.rotation = 90F
            }
            // The arrow gets this same toggle only after the title has been tapped at least once.
            binding.nextClassArrow.setDebouncedClickListener {
                if (binding.nextClassContent.visibility == View.GONE) {
                    binding.nextClassContent.visibility = View.VISIBLE
                    binding.nextClassArrow.rotation = 270F
                } else {
                    binding.nextClassContent.visibility = View.GONE
                    binding.nextClassArrow.rotation = 90F
                }
            }
        }

        binding.clNextInstalment.setDebouncedClickListener {
            // Choosing full payment clears the selected product id in the view model before the
            // check icon is set.
            viewModel.setSelectedProductId(null)
            selectFullPayment()
        }

        // An empty list has no selected option, so it falls through to the full-payment state and
        // label.
        val isEmiSelected = hasSelectedEmi(emiData.data)
        if (isEmiSelected) {
            selectEmi()
            binding.seeAmount.text = context.getText(R.string.pay_in_emi)
        } else {
            selectFullPayment()
            binding.seeAmount.text = context.getText(R.string.pay_in_full)
        }
        binding.seeAmount.setOnClickListener {
            // This button only notifies the view model; what follows is left to whatever observes
            // it.
            viewModel.notifyPurchaseCompleted()
        }
    }

    /**
     * True when at least one option has isSelected set.
     */
    private fun hasSelectedEmi(emiDatas: List<Emi>): Boolean {
        return emiDatas.firstOrNull { it.isSelected } != null
    }

    /**
     * The row's selected state and the check icon together mark full payment as chosen; selectEmi
     * reverses both.
     */
    private fun selectFullPayment() {
        binding.clNextInstalment.isSelected = true
        binding.fullPaymentButton.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_check_circle)
    }

    private fun selectEmi() {
        binding.clNextInstalment.isSelected = false
        binding.fullPaymentButton.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.unchecked)
    }
}
