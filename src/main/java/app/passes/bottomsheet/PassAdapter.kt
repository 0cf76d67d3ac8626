/*
 * Feeds the pass bottom sheet's mixed list of header, pass cards, buy button and coupon row to a
 * RecyclerView. Each item's class picks a layout id, which also serves as the view type.
 * onCreateViewHolder turns that id back into the matching holder, and onBindViewHolder casts the
 * item to the type that holder expects. Every holder except the header gets the view model so its
 * row can read the selection and report taps, and PassDiffCallback diffs list updates.
 */
package app.passes.bottomsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.tbPassBottomSheet.TBPassBottomSheetCTA
import com.dornerio.tbapp.models.tbPassBottomSheet.TBPassBottomSheetCoupon
import com.dornerio.tbapp.models.tbPassBottomSheet.TBPassBottomSheetHeader
import com.dornerio.tbapp.payment.R

class PassAdapter(private val viewModel: TestPassCouponViewModel) :
    ListAdapter<Any, RecyclerView.ViewHolder>(PassDiffCallback()) {

   /**
    * Layout ids work as view types because each row kind has its own id that can be inflated
    * directly; a negative position or an unrecognised item class gives 0.
    */
   override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        if(position < 0 ){ return 0 }
        return when (val item = getItem(position)) {
            is TBPassBottomSheetHeader -> R.layout.tb_pass_bottomsheet_item_header
            is TBPass -> R.layout.tb_pass_bottomsheet_item_card_new
            is TBPassBottomSheetCTA -> R.layout.course_pass_item_buy_button
            is TBPassBottomSheetCoupon -> R.layout.course_pass_item_couponcode
            else -> 0
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The holder type, not the item, picks the branch, so each cast depends on getItemViewType
        // having paired the item with that holder's layout.
        when (holder) {
            is PassHeaderViewHolder -> holder.bind(item as TBPassBottomSheetHeader)
            is PassViewHolder -> holder.bind(item as TBPass)
            is BuyButtonViewHolder -> holder.bind(item as TBPassBottomSheetCTA)
            is CouponViewHolder -> holder.bind(item as TBPassBottomSheetCoupon)
        }
    }


    /**
     * The viewType here is the layout id from getItemViewType, so the same value is passed
     * straight to inflate.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.tb_pass_bottomsheet_item_header -> PassHeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            )
            R.layout.tb_pass_bottomsheet_item_card_new -> PassViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false),viewModel)
            R.layout.course_pass_item_buy_button -> BuyButtonViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false),viewModel)
            else -> CouponViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.course_pass_item_couponcode, parent, false),viewModel)
        }
    }

}
