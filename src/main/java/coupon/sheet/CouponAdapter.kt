/*
 * Shows coupons in a RecyclerView. Each row is a CouponViewHolder inflated from one coupon layout
 * and given the shared view model, and each bind passes showCouponCode on to the row.
 */
package coupon.sheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.dynamicCoupons.Coupon
import com.dornerio.tbapp.payment.R

class CouponAdapter(
    private val viewModel: DynamicCouponViewModel,
    private val showCouponCode: Boolean
) :
    ListAdapter<Any, RecyclerView.ViewHolder>(CouponDiffCallback()) {


    /**
     * Every position reports the same view type, so onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.dynamic_coupon_item
    }

    /**
     * Holders are cast to CouponViewHolder and items to Coupon, so a list holding anything else
     * throws ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as CouponViewHolder).bind(item as Coupon, showCouponCode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context).let { inflater ->
            CouponViewHolder(inflater.inflate(R.layout.dynamic_coupon_item, parent, false), viewModel)
        }
}
