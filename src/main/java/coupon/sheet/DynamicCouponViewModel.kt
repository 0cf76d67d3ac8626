package coupon.sheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CouponService
import kotlinx.coroutines.launch

/**
 * The coupon sheet's offers: fetches the coupons of the sheet's products, and hands on the code of
 * the coupon the student picks from the list.
 */
class DynamicCouponViewModel(private val couponService: CouponService) : ViewModel() {

    private val dynamicCoupons = MutableLiveData<RequestResult<Any>>()
    private val selectedCouponCode = MutableLiveData<String>()

    fun getDynamicCoupons(): LiveData<RequestResult<Any>> = dynamicCoupons

    fun getSelectedCouponCode(): LiveData<String> = selectedCouponCode

    /**
     * productIds is the comma-separated list of the sheet's products.
     */
    fun fetchDynamicCoupons(productIds: String, skillCourse: Boolean) {
        dynamicCoupons.value = RequestResult.Loading(productIds)
        viewModelScope.launch {
            dynamicCoupons.value = try {
                RequestResult.Success(couponService.getCoupons(productIds, skillCourse))
            } catch (e: Exception) {
                RequestResult.Error(e)
            }
        }
    }

    fun onCouponSelected(code: String) {
        selectedCouponCode.value = code
    }
}
