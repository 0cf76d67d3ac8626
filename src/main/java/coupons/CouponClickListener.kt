/*
 * Callbacks for two separate click actions on a coupon item, each receiving the clicked view and
 * the item.
 */
package coupons

import android.view.View
import com.dornerio.tbapp.models.viewType.CouponItem

interface CouponClickListener {
    fun onPrimaryClick(view: View, item: CouponItem)
    fun onSecondaryClick(view: View, item: CouponItem)
}
