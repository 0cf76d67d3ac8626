/*
 * Shows a RecyclerView card for an expired goal subscription. create inflates the layout through
 * data binding and wraps the binding. bind then fills the title from a string template and sets
 * the tap handler, and it runs again each time the holder is reused. A tap passes the item's
 * expiry data to the listener.
 */
package app.zaltetia.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.superbinding.RenewAlertBinding
import app.zaltetia.listener.ExpiryClickListener
import com.dornerio.tbapp.models.bralara.postPurchase.SubscriptionExpiredUIModel
import com.dornerio.tbapp.bralara.R

class SubscriptionExpiredViewHolder(val binding: RenewAlertBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SubscriptionExpiredUIModel, listener:ExpiryClickListener) {
        // The goal name placeholder takes the first goal title with a leading space, or nothing
        val goalName =
            if (item.goalSubExpiryDataModel?.goalSubData?.goalTitle.isNullOrEmpty()) {
                ""
            } else {
                " " + item.goalSubExpiryDataModel?.goalSubData?.goalTitle!![0].value
            }
        // If the first goal title's value is Maths, the placeholder becomes " Maths", so the
        // template needs no space of its own. With no titles, the placeholder is removed.
        val text = binding.root.context.getString(com.dornerio.tbapp.resource_module.R.string.goal_expiry_text).replace(
            "{{goal-name}}",
            goalName
        )
        binding.titleTv.text = text
        // The handler is replaced on every bind, so a reused card reports only its current item.
        // Without expiry data, a tap does nothing.
        binding.root.setOnClickListener {
            item.goalSubExpiryDataModel?.let { it1 ->
                listener.onSubscriptionExpiredClicked(
                    it1
                )
            }
        }
    }

    companion object {
        @LayoutRes
        private val layoutRes: Int = R.layout.item_subscription_expired

        @LayoutRes
        fun getLayoutId(): Int = layoutRes

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): SubscriptionExpiredViewHolder {
            // attachToParent is false because RecyclerView adds the item view itself.
            return DataBindingUtil.inflate<RenewAlertBinding>(
                inflater,
                getLayoutId(),
                viewGroup,
                false
            ).run {
                SubscriptionExpiredViewHolder(this)
            }
        }
    }

}
