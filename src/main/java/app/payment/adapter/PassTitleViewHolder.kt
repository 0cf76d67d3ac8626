/*
 * Shows the pass-validity header of the post-payment screen. create inflates the title layout
 * unattached, and bind writes one sentence holding the pass expiry date as formatted by
 * DateUtils2.formatDate.
 */
package app.payment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.payment.databinding.ItemPostPaymentPassTitleBinding
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentPassTitle
import com.dornerio.tbapp.payment.R

class PassTitleViewHolder(
    private val binding: ItemPostPaymentPassTitleBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        @JvmStatic
        @LayoutRes
        val layoutId =
            R.layout.item_post_payment_pass_title

        fun create(inflater: LayoutInflater, parent: ViewGroup): PassTitleViewHolder {
            return PassTitleViewHolder(
                DataBindingUtil.inflate(inflater, layoutId, parent, false)
            )
        }
    }

    fun bind(postPaymentPassTitle: PostPaymentPassTitle){
        // Each bind replaces the whole text, so a recycled holder shows only the latest item's
        // date.
        binding.validityText.text = "Your Acme Pass is valid till ${DateUtils2. formatDate(postPaymentPassTitle.expiryDate)}"
    }

}
