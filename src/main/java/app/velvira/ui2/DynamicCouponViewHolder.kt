/*
 * Shows a horizontal row of coupon codes for one DynamicCouponList item. bind takes the course id
 * and two view models from its caller and passes them to a new CouponCodeAdapter, then submits the
 * coupon list to it. The factory inflates the dynamic coupon parent layout without attaching it to
 * the parent.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.velviRa.DynamicCouponList
import com.dornerio.tbapp.select.R
import coupon.viewmodel.CouponSelectionViewModel
import coupon.viewmodel.CouponViewModel
import course.adapters.CouponCodeAdapter
import bindings.DynamicCouponBinding

class DynamicCouponViewHolder(private val binding: DynamicCouponBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        dynamicCouponList: DynamicCouponList,
        courseId: String,
        couponCodeViewModel: CouponViewModel,
        couponSharedViewModel: CouponSelectionViewModel
    ) {

        // A new adapter is made on every bind, so nothing from an earlier bind's adapter carries
        // over to a recycled holder.
        val adapter = CouponCodeAdapter(courseId, couponCodeViewModel, couponSharedViewModel)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        adapter.submitList(dynamicCouponList.couponList)

    }

    companion object FACTORY {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): DynamicCouponViewHolder {
            val binding = DataBindingUtil.inflate<DynamicCouponBinding>(
                inflater,
                R.layout.dynamic_coupon_parent,
                viewGroup,
                false
            )

            return DynamicCouponViewHolder(binding)
        }
    }

}
