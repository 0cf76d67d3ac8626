/*
 * Keeps the coupon response handed to setCouponResponse and checks a coupon against a chosen
 * course. selectCouponForCourse keeps the coupon entries whose id equals the course id, then posts
 * either a match with the coupon's description copied onto it or a no-match pair. clearCoupon and
 * a no-match both blank couponCode on that stored response in place, so setCouponResponse has to
 * run first for either to change it.
 */
package coupon.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.utils2.Event2
import com.dornerio.tbapp.models.coupon.CouponCodeResponse
import com.dornerio.tbapp.models.coupon.CouponData

class CouponSelectionViewModel : ViewModel() {

    val couponResponseResult: MutableLiveData<CouponCodeResponse> = MutableLiveData()
    val removedCouponResult: MutableLiveData<CouponCodeResponse> = MutableLiveData()
    val couponDataResult: MutableLiveData<Event2<Pair<Boolean, CouponData?>>> = MutableLiveData()
    var couponCode: String = ""
    private var couponsForCourse: List<CouponData>? = null

    /**
     * Yields the stored response, or null when setCouponResponse has not run yet.
     */
    private fun readCouponResponse() = couponResponseResult.value?.let {
        couponResponseResult.value as CouponCodeResponse
    }

    /**
     * With no stored response the blanking is skipped and removedCouponResult is set to null.
     */
    fun clearCoupon() {
        readCouponResponse()?.couponCode = ""
        removedCouponResult.value = readCouponResponse()
    }

    fun selectCouponForCourse(courseID: Any, couponCodeResponse: CouponCodeResponse) {

        // Equality against an Any id, so the id's type must match the entries' id type. If
        // couponData is null this is null and nothing is posted at all.
        couponsForCourse = couponCodeResponse.couponCodeDetails.couponData?.filter { it.id == courseID }
        couponCode = couponCodeResponse.couponCode

        couponsForCourse?.let {
            if (it.isNotEmpty()) {
                // Selected course supports the coupon code
                val couponData = it.first()
                // Mutates the matched entry itself, so the description sticks to the object shared
                // with the response.
                couponData.couponDesc = (couponCodeResponse.couponCodeDetails.couponMetaInfo.couponDesc)
                couponDataResult.value = Event2(Pair(true, couponData))
            } else {
                // Blanks the stored response, not the couponCodeResponse argument, though
                // couponCode above keeps the argument's code.
                readCouponResponse()?.couponCode = ""
                couponDataResult.value = Event2(Pair(false, null))
            }
        }
    }

    fun setCouponResponse(couponResponse: CouponCodeResponse) {
        couponResponseResult.value = couponResponse
    }
}
