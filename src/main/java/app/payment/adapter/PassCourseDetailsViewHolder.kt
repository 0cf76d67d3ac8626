/*
 * Shows one course-detail row of the post-payment screen. create inflates the row layout
 * unattached, and bind fills it from a PostPaymentScreenDetails. bind resolves the item's
 * drawable, sets the description, and sizes the icon from UiHelper.scaleByXdpi(24f) unless the
 * item is for the referral screen.
 */
package app.payment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.payment.databinding.ItemPostPaymentSelectCourseDetailsBinding
import app.utils.UiHelper
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentScreenDetails
import com.dornerio.tbapp.payment.R

class PassCourseDetailsViewHolder(
    private val binding: ItemPostPaymentSelectCourseDetailsBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        @JvmStatic
        @LayoutRes
        val layoutId =
            R.layout.item_post_payment_select_course_details

        /**
         * attachToParent is false because RecyclerView adds the row view itself; passing parent
         * still lets the XML root's layout params be built for that parent.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): PassCourseDetailsViewHolder {
            return PassCourseDetailsViewHolder(
                DataBindingUtil.inflate(inflater, layoutId, parent, false)
            )
        }
    }

    fun bind(postPaymentScreenDetails: PostPaymentScreenDetails){
        // icon is a drawable resource id, resolved against the row's own context so that context's
        // theme applies.
        binding.icon.setImageDrawable(ContextCompat.getDrawable(itemView.context,postPaymentScreenDetails.icon))
        binding.description.text = postPaymentScreenDetails.description
        // On the referral screen the icon keeps the size from the layout; otherwise both height
        // and width are overwritten in place in the existing layoutParams.
        if(!postPaymentScreenDetails.isReferralScreen){
            binding.icon.layoutParams.apply {
                height = UiHelper.scaleByXdpi(itemView.context,24f)
            }

            binding.icon.layoutParams.apply {
                width = UiHelper.scaleByXdpi(itemView.context,24f)
            }
        }

    }

}
