/*
 * Binds the referral terms row: tapping the terms text shows the terms-and-conditions dialog
 * through the fragment manager the caller passes in.
 */
package app.payment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.payment.databinding.ItemPostPaymentReferralTermsAndConditionsBinding
import app.utils.setThrottledClickListener
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentReferralTermsAndConditions
import com.dornerio.tbapp.payment.R
import renbetix.TermsAndConditionsDialogFragment

class PostPaymentTermsViewHolder(private val binding: ItemPostPaymentReferralTermsAndConditionsBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The fragment manager is supplied on every bind instead of being stored, so the dialog always
     * goes to the manager of the current caller.
     */
    fun bind(
        item: PostPaymentReferralTermsAndConditions,
        childFragmentManager: FragmentManager
    ) {
        binding.termsAndConditionsTv.setThrottledClickListener {
            // The dialog is shown on the child fragment manager passed to bind, so it belongs to
            // the hosting fragment.
            TermsAndConditionsDialogFragment.FACTORY.show(childFragmentManager)
        }
    }

    companion object {
        val layoutId = R.layout.item_post_payment_referral_terms_and_conditions

        /**
         * The binding is inflated unattached, and the RecyclerView adds the row to its parent.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): PostPaymentTermsViewHolder {
            val binding: ItemPostPaymentReferralTermsAndConditionsBinding = DataBindingUtil.inflate(inflater, layoutId, viewGroup, false)
            return PostPaymentTermsViewHolder(binding)
        }
    }
}
