/*
 * Shows the payment-success header row. create inflates the animation layout unattached, and bind
 * sets the capitalised success text from the resource module and makes the back arrow close the
 * screen.
 */
package app.payment.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.payment.databinding.CourseTickBindingBase
import app.utils.setClickListener
import com.dornerio.tbapp.payment.R

class PaymentSuccessViewHolder(
    private val binding: CourseTickBindingBase
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        @JvmStatic
        @LayoutRes
        val layoutId =
            R.layout.item_post_payment_annimation

        fun create(inflater: LayoutInflater, parent: ViewGroup): PaymentSuccessViewHolder {
            return PaymentSuccessViewHolder(
                DataBindingUtil.inflate(inflater, layoutId, parent, false)
            )
        }
    }

    fun bind(){
        binding.paymentSuccessfulText.text =
            itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.payment_successful_caps)
        // Precondition: the row must be inflated from an Activity context, or the cast throws
        // ClassCastException on tap; finishing closes the whole screen, not just the list.
        binding.backArrowIcon.setClickListener {
            (itemView.context as Activity).finish()
        }
    }

}
