package course.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.velvira.ui2.CouponViewHolder
import com.dornerio.tbapp.models.dynamicCoupons.Coupon
import coupon.viewmodel.CouponSelectionViewModel
import coupon.viewmodel.CouponViewModel

/**
 * The coupon cards of a course: each card applies its coupon to courseId through
 * couponCodeViewModel and clears it through couponSharedViewModel.
 */
class CouponCodeAdapter(
    private val courseId: String,
    private val couponCodeViewModel: CouponViewModel,
    private val couponSharedViewModel: CouponSelectionViewModel
) : ListAdapter<Coupon, CouponViewHolder>(CouponItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        return CouponViewHolder.create(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        holder.bind(getItem(position), courseId, couponCodeViewModel, couponSharedViewModel)
    }

    /** Coupons are the same coupon when their codes match, and unchanged while they are equal. */
    class CouponItemCallback : DiffUtil.ItemCallback<Coupon>() {
        override fun areItemsTheSame(oldItem: Coupon, newItem: Coupon) = oldItem.code == newItem.code

        override fun areContentsTheSame(oldItem: Coupon, newItem: Coupon) = oldItem == newItem
    }
}
