package couponverification

import android.content.Context
import com.dornerio.tbapp.models.coupon.CouponCodeResponse

/**
 * Told by the coupon sheet whether the code it checked was accepted.
 */
interface CouponVerificationCallback {
    fun onCouponVerified(response: CouponCodeResponse, couponCode: String, context: Context, screen: String)

    fun onCouponVerificationFailed(throwable: Throwable?, couponCode: String)
}
