package couponviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.bundles.DynamicCouponBundle
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CouponService
import kotlinx.coroutines.launch

/**
 * The coupons of a plan or pass screen: the ones offered on the screen's products, and the coupon
 * the student applies (typed on the coupon sheet or picked from the offered ones); when it does
 * not apply, refreshRequested turns true so the screen drops it.
 */
class DynamicCouponViewModelV2(
    private val couponService: CouponService,
    private val bundle: DynamicCouponBundle
) : ViewModel() {

    private val dynamicCoupons = MutableLiveData<RequestResult<Any>>()
    private val couponCode = MutableLiveData<RequestResult<Any>>()
    private val refresh = MutableLiveData<Boolean>()

    val dynamicCouponResult: LiveData<RequestResult<Any>> = dynamicCoupons
    val couponResult: LiveData<RequestResult<Any>> = couponCode
    val refreshRequested: LiveData<Boolean> = refresh

    /** The code in use; empty until a coupon is applied. */
    private var appliedCode: String = ""

    /** Counts the coupon checks; only the latest one may post its outcome. */
    private var couponRequest = 0

    fun getDynamicCouponsLive(): LiveData<RequestResult<Any>> = dynamicCouponResult

    fun getCouponCodeLive(): LiveData<RequestResult<Any>> = couponResult

    fun getCouponCodeResult(): LiveData<RequestResult<Any>> = couponResult

    /**
     * ids is the comma-separated list of the screen's products; their coupons are fetched at once.
     */
    fun setProductIds(ids: String) {
        bundle.setPredefinedProductIds(ids)
        fetchDynamicCoupons(ids)
    }

    fun setSubscriptionIds(ids: String) {
        setProductIds(ids)
    }

    fun fetchDynamicCoupons(productIds: String) {
        dynamicCoupons.value = RequestResult.Loading(productIds)
        viewModelScope.launch {
            dynamicCoupons.value = try {
                RequestResult.Success(couponService.getCoupons(productIds, false))
            } catch (e: Exception) {
                RequestResult.Error(e)
            }
        }
    }

    /**
     * Checks the code for the given product (the screen's own item by default) and posts the
     * response, with the code filled in, to couponResult.
     */
    fun applyCoupon(code: String, itemId: String = bundle.itemId) {
        appliedCode = code
        val request = ++couponRequest
        couponCode.value = RequestResult.Loading(code)
        viewModelScope.launch {
            val result: RequestResult<Any> = try {
                val response = couponService.verifyCouponCode(code, "android", bundle._for, itemId, bundle.itemType)
                response.couponCode = code
                RequestResult.Success(response)
            } catch (e: Exception) {
                if (request == couponRequest) {
                    appliedCode = ""
                    refresh.value = true
                }
                RequestResult.Error(e)
            }
            if (request == couponRequest) couponCode.value = result
        }
    }

    /**
     * An offered coupon's Apply on the screen (its caller hands on the coupon's code): the code is
     * checked for the screen's products, as one typed on the coupon sheet is.
     */
    fun onProductSelected(couponCode: String) {
        applyCoupon(couponCode)
    }
}
