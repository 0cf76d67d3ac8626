/*
 * Loads one course's details and derives the product, the product id and a coupon-tagged course
 * from the loaded response. loadCourseDetails posts Loading, then a coroutine in viewModelScope
 * posts Success with the fetched CourseResponse or Error with the caught exception. The other
 * methods read the response back through getCourseResponse, which yields it only while the state
 * is Success. Before a load succeeds, republishCourse does nothing, and the update methods post
 * null.
 */
package ui.coursecheckout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CourseModuleRepository

import kotlinx.coroutines.launch

class CourseDetailsCheckoutViewModel(val productRepo: CourseModuleRepository) : ViewModel() {

    private val resultState: MutableLiveData<RequestResult<Any>> = MutableLiveData()
    val resultLiveData get() = resultState

    val courseLiveData = MutableLiveData<CourseResponse>()
    val productLiveData = MutableLiveData<Product>()
    val productIdLiveData = MutableLiveData<String>()

    private fun postError(exception: Exception) {
        resultState.value = RequestResult.Error(exception)
    }

    private fun postSuccess(data: CourseResponse) {
        resultState.value = RequestResult.Success(data)
    }

    fun republishCourse() {
        if (getCourseResponse() != null)
            resultState.value = RequestResult.Success(getCourseResponse()!!)
    }

    /**
     * Yields the data only in the Success state; Loading and Error both give null.
     */
    fun getCourseResponse(): CourseResponse? {
        return when (resultState.value is RequestResult.Success<*>) {
            true -> (resultState.value as RequestResult.Success<Any?>).data as CourseResponse
            else -> null
        }
    }

    /**
     * A premium product publishes only its id, and any other product publishes the whole Product.
     * With no response, isPremium is false, so productLiveData receives null.
     */
    fun updateProductLiveData() {
        val response = getCourseResponse()
        val isPremium = response?.data?.product?.premium == true
        if (isPremium) {
            productIdLiveData.value = response?.data?.product?.id
        } else {
            productLiveData.value = response?.data?.product
        }
    }

    /**
     * Sets couponCode on the same CourseResponse object held in resultState, so later
     * getCourseResponse calls also see the coupon.
     */
    fun applyCoupon(couponCode: String?){
        val response = getCourseResponse()
        response?.couponCode = couponCode
        courseLiveData.value = response
    }

    fun loadCourseDetails(courseID: String) {
        // Posted before the coroutine starts, so getCourseResponse returns null until the request
        // finishes.
        resultState.value = RequestResult.Loading(Any())
        viewModelScope.launch {
            try {
                val resource = productRepo.getCourseDetails(courseID)
                postSuccess(resource)
            } catch (exception: Exception) {
                postError(exception)
            }
        }
    }

}
