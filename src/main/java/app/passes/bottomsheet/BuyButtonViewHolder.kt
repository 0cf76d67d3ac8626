/*
 * Builds the label of the buy or claim button row from the pass the view model has selected, and
 * sends that label to the view model for tracking when the button is tapped.
 */
package app.passes.bottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.tbPassBottomSheet.TBPassBottomSheetCTA
import com.dornerio.tbapp.payment.R
import kotlinx.android.synthetic.main.course_pass_item_buy_button.view.*

class BuyButtonViewHolder(view: View, val viewModel: TestPassCouponViewModel) : RecyclerView.ViewHolder(view) {
    // The bound item is never read, because the label comes only from the view model's selected
    // pass; rebinding this row is what refreshes the label after the selection changes.
    fun bind(item: TBPassBottomSheetCTA) = itemView.run {
        // A titled pass that costs 0 shows the free-claim label. Every other pass gets a label
        // built from its title, if it has one.
        if(viewModel.getSelectedPass().title != null && viewModel.getSelectedPass().cost == 0){
            buy_pass_tv.text = resources.getString(com.dornerio.tbapp.resource_module.R.string.claim_free_pass)
        }else {
            // For example, a pass titled "Gold" costing 500 gives "Buy Gold Pass", and an untitled
            // pass of any cost gives "Buy Pass".
            val passName = viewModel.getSelectedPass().title
            buy_pass_tv.text = if (passName != null) "Buy $passName Pass" else "Buy Pass"
        }
        // The label is read at tap time, so tracking receives whatever text the branch above set.
        buy_pass_tv.setOnClickListener {
            viewModel.trackPassClick(buy_pass_tv.text.toString())
        }
    }

    companion object FACTORY {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup, viewModel: TestPassCouponViewModel): BuyButtonViewHolder {
            return BuyButtonViewHolder(inflater.inflate(R.layout.course_pass_item_buy_button, viewGroup, false),viewModel)
        }
    }
}
