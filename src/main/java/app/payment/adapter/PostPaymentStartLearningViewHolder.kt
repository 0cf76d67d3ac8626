/*
 * Binds the start-learning button. Tapping it finishes the host activity when the course id is
 * blank. Otherwise it opens the purchased-course screen for that course from the host, which must
 * be a RenbeTixInfoActivity.
 */
package app.payment.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.payment.databinding.ItemPostPaymentStartLearningBinding
import app.utils.setThrottledClickListener
import com.dornerio.tbapp.models.params.PurchasedCourseActivityParams
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentStartLearning
import com.dornerio.tbapp.payment.PaymentNavigator
import com.dornerio.tbapp.payment.R
import com.dornerio.tbapp.ixmeZoPostPaymentScreen.activity.RenbeTixInfoActivity

class PostPaymentStartLearningViewHolder(private val binding: ItemPostPaymentStartLearningBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: PostPaymentStartLearning,
    ) {
        binding.startLearningMb.setThrottledClickListener {
            // The params are filled before the blank check, so they are built even when the tap
            // only finishes the screen.
            val params = PurchasedCourseActivityParams()
            params.productId = item.courseId
            params.productTitle = item.courseName
            // isBlank treats an empty id and a whitespace-only id the same way, so an id of "  "
            // also just finishes the activity.
            if (item.courseId.isBlank()) {
                (itemView.context as Activity).finish()
            } else {
                // Requires the host to be RenbeTixInfoActivity. Any other host throws
                // ClassCastException.
                val renbeTixInfoActivity: RenbeTixInfoActivity = itemView.context as RenbeTixInfoActivity
                // Unlike the call-to-action row, this branch does not finish the host activity
                // after navigating.
                PaymentNavigator.openPurchasedCourse(Pair(renbeTixInfoActivity, params))
            }

        }
    }

    companion object {
        val layoutId = R.layout.item_post_payment_start_learning

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): PostPaymentStartLearningViewHolder {
            val binding: ItemPostPaymentStartLearningBinding = DataBindingUtil.inflate(inflater, layoutId, viewGroup, false)
            return PostPaymentStartLearningViewHolder(binding)
        }
    }
}
