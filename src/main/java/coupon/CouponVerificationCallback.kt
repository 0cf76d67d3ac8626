package coupon

import android.content.Context
import com.dornerio.tbapp.models.coupon.CouponCodeResponse

/**
 * Receives the outcome of a coupon check made for a plan screen.
 */
interface CouponVerificationCallback {
    fun onCouponApplied(couponCodeResponse: CouponCodeResponse, couponCode: String, context: Context?, screen: String)

    fun onCouponFailed(throwable: Throwable, couponCode: String)
}
