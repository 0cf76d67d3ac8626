/*
 * Binds a post-payment call-to-action row made of an icon and a text. Tapping either one opens the
 * purchased-course screen for the item's product and closes the current screen, or only closes the
 * current screen. Both click handlers run the same three-way choice. The view's context is cast to
 * Activity on every tap, so the row must be inflated under an Activity context.
 */
package app.payment.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.payment.databinding.ItemPostPaymentSelectCourseDetailsCtaBinding
import app.utils.setThrottledClickListener
import com.dornerio.tbapp.models.params.PurchasedCourseActivityParams
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentScreenSubText
import com.dornerio.tbapp.payment.PaymentNavigator
import com.dornerio.tbapp.payment.R

class PostPaymentCtaViewHolder(private val binding: ItemPostPaymentSelectCourseDetailsCtaBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: PostPaymentScreenSubText,
    ) {
        // item.icon is used as a drawable resource id and resolved against the row's context.
        binding.knowMoreIv.setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context,
                item.icon
            )
        )
        binding.knowMoreTv.text = item.text
        binding.knowMoreTv.setThrottledClickListener {
            // With isSelectPurchase set, navigation always happens, and a null id or title is sent
            // as an empty string through orEmpty. Without it, a null or empty id or title only
            // finishes the activity.
            if (item.isSelectPurchase) {
                val params = PurchasedCourseActivityParams()
                params.productId = item.productId.orEmpty()
                params.productTitle = item.productTitles.orEmpty()
                // The host activity is finished right after navigation starts, so this screen is
                // closed behind the purchased-course screen.
                PaymentNavigator.openPurchasedCourse(Pair(itemView.context as Activity, params))
                (itemView.context as Activity).finish()
            } else if (item.productId.isNullOrEmpty() || item.productTitles.isNullOrEmpty()) {
                (itemView.context as Activity).finish()
            } else {
                // In this branch, both the id and the title are known to be non-empty, so they are
                // assigned without orEmpty.
                val params = PurchasedCourseActivityParams()
                params.productId = item.productId
                params.productTitle = item.productTitles
                PaymentNavigator.openPurchasedCourse(Pair(itemView.context as Activity, params))
                (itemView.context as Activity).finish()
            }
        }
        // The icon repeats the text's click logic exactly, so a change to one handler has to be
        // copied to the other.
        binding.knowMoreIv.setThrottledClickListener {
            if (item.isSelectPurchase) {
                val params = PurchasedCourseActivityParams()
                params.productId = item.productId.orEmpty()
                params.productTitle = item.productTitles.orEmpty()
                PaymentNavigator.openPurchasedCourse(Pair(itemView.context as Activity, params))
                (itemView.context as Activity).finish()
            } else if (item.productId.isNullOrEmpty() || item.productTitles.isNullOrEmpty()) {
                (itemView.context as Activity).finish()
            } else {
                val params = PurchasedCourseActivityParams()
                params.productId = item.productId
                params.productTitle = item.productTitles
                PaymentNavigator.openPurchasedCourse(Pair(itemView.context as Activity, params))
                (itemView.context as Activity).finish()
            }
        }
    }

    companion object {
        val layoutId = R.layout.item_post_payment_select_course_details_cta

        /**
         * The binding is inflated with attachToRoot false, because the RecyclerView attaches the
         * row itself.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): PostPaymentCtaViewHolder {
            val binding: ItemPostPaymentSelectCourseDetailsCtaBinding = DataBindingUtil.inflate(inflater, layoutId, viewGroup, false)
            return PostPaymentCtaViewHolder(binding)
        }
    }
}
