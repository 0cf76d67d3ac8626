/*
 * Fetches a course for an instalment plan and reports progress through instalmentResult as
 * Loading, then Success or Error, each wrapped in a new Event2. The repository is built from
 * resources only on the first fetch. The selected product id, the purchase-completed flag and the
 * plain resultShown flag are holders that the UI writes and reads.
 */
package app.search2

import android.content.res.Resources

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.utils2.Event2

import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.payment.instalment.InstalmentDetails
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CourseRepository

import kotlinx.coroutines.launch

class EmiAccessViewModel(
    val resources: Resources
) : ViewModel() {

    init {
        MutableLiveData<Any>()
    }

    /**
     * This is a plain property, not LiveData. It starts as an empty bundle, and callers read or
     * replace it directly.
     */
    var purchasedCourseLiveData: PurchasedCourseModuleBundle = PurchasedCourseModuleBundle()

    private val repository by lazy { CourseRepository(resources) }

    private val instalmentResult = MutableLiveData<Event2<RequestResult<Any>>>()
    private val selectedProductId = MutableLiveData<String>()
    private val purchaseCompletedEvent = MutableLiveData<Boolean>()

    private var resultShown : Boolean = false

    fun setSelectedProductId(id: String?) {
        selectedProductId.value = id
    }

    fun notifyPurchaseCompleted() {
        purchaseCompletedEvent.value = true
    }

    fun setResultShown(value: Boolean) {
        resultShown = value
    }

    fun fetchCourseForInstalment(instalmentDetails: InstalmentDetails) {
        // Loading is set synchronously before the coroutine starts, so observers see it even if
        // the fetch completes immediately.
        instalmentResult.value = Event2(RequestResult.Loading(""))

        viewModelScope.launch {
            try {
                val response = repository.fetchCourseCoroutine(instalmentDetails.productId)

                // viewModelScope runs on the main dispatcher, so assigning value after the
                // suspending fetch is allowed. A null response yields Error instead of Success.
                response?.let { course ->
                    course.instalmentDetails = instalmentDetails
                    instalmentResult.value = Event2(RequestResult.Success(course))
                } ?: instalmentResult.run {
                    value = Event2(RequestResult.Error(Exception("")))
                }

            } catch (e: Exception) {
                e.printStackTrace()

                instalmentResult.value = Event2(RequestResult.Error(e))
            }
        }
    }

    fun getSelectedProductId(): MutableLiveData<String> = selectedProductId

    fun isResultShown() = resultShown

    fun getPurchaseCompletedEvent(): MutableLiveData<Boolean> = purchaseCompletedEvent

    fun getInstalmentResult(): MutableLiveData<Event2<RequestResult<Any>>> = instalmentResult

}
