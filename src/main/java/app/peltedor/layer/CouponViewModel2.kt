package app.peltedor.layer

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import coupon.CouponRepository

/**
 * The coupon state of the saved-items page, built by its view model factory with the page's
 * coupon repository and resources.
 */
class CouponViewModel2(
    val repository: CouponRepository,
    val resources: Resources
) : ViewModel()
