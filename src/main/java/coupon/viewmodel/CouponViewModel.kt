/*
 * Requests coupon details from ContentRepository and reports the outcome through couponResult as a
 * RequestResult. The request runs on the io scheduler and its result arrives on the main thread,
 * so setValue is called on the main thread. On success the code that was typed in is written onto
 * the response before it is posted. Failures pass through the repository's handleError first.
 */
package coupon.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import com.dornerio.tbapp.models.coupon.CouponCodeResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.ContentRepository
import io.reactivex.schedulers.Schedulers

class CouponViewModel(val couponCodeRepo: ContentRepository) : ViewModel() {

    /**
     * Lets the ViewModel be created without arguments by building its own ContentRepository.
     */
    constructor() : this(ContentRepository())

    val couponResult: MutableLiveData<RequestResult<Any>> = MutableLiveData<RequestResult<Any>>()

    private fun postError(it: Throwable) {
        // Loading error
        couponResult.setValue(RequestResult.Error(it))
    }

    private fun postSuccess(response: CouponCodeResponse?, couponCode: String) {
        // Loading success
        response?.couponCode = couponCode
        // response may be null here, so observers can receive a Success carrying null.
        couponResult.setValue((RequestResult.Success(response) as RequestResult<Any>))
    }

    private fun handleCouponResponse(couponCode: String, response: CouponCodeResponse?) {
        postSuccess(response,couponCode)

    }

    private fun handleCouponError(e : Throwable){
        val err = couponCodeRepo.handleError(e)
        // Errors that handleError maps to null are dropped, and observers get no update for them.
        err?.let { postError(it) }
    }

    fun applyCoupon(code: String, itemId:String, itemType: String) {
        // Passes an empty second argument and the item type before the item id. If the call
        // returns null the whole chain is skipped and nothing is posted.
        couponCodeRepo.getCouponDetails(code, "",itemType,itemId)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    handleCouponResponse(code, it)
                }, { handleCouponError(it) })
    }

    fun applyCouponCode(code: String, itemId: String, itemType: String) {
        applyCoupon(code, itemId, itemType)
    }

}
