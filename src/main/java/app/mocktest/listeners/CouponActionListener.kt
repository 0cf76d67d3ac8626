/*
 * Callbacks for a coupon item's primary and secondary taps, each passing the tapped view and
 * coupon.
 */
package app.mocktest.listeners

import android.view.View
import com.dornerio.tbapp.models.mockTest.TestPassCouponItem

interface CouponActionListener {
    fun onCouponPrimaryClick(view: View, item: TestPassCouponItem)

    fun onCouponSecondaryClick(view: View, item: TestPassCouponItem)
}
