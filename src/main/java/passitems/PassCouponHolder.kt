package passitems

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.PassesCouponItemBinding
import com.dornerio.tbapp.R

/** The coupon row of the passes page. The row shows its layout's own content; no item binds to it. */
class PassCouponHolder(
    val binding: PassesCouponItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object FACTORY {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): PassCouponHolder {
            val binding = DataBindingUtil.inflate<PassesCouponItemBinding>(inflater, R.layout.passes_coupon_item, parent, false)
            return PassCouponHolder(binding)
        }
    }
}
