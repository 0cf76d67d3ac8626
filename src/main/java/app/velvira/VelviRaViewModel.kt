/*
 * Loads course-selling data through VelviRaRepo and publishes each request on one of two LiveData
 * streams: velviRaLiveData for the course response and downloadCurriculumLiveData for the
 * curriculum download event. Each request goes to Loading, then to Success or Error. Both course
 * fetches store a successful response first, so velviRaResponse holds the latest success and keeps
 * it after a later failure. Work runs in viewModelScope, which cancels it when the ViewModel is
 * cleared and sets the LiveData values on the main thread.
 */
package app.velvira

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.velviRa.VelviRaResponse
import com.dornerio.tbapp.models.velviRa.Emi
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.VelviRaRepo
import kotlinx.coroutines.launch

class VelviRaViewModel : ViewModel() {

    private val repository = VelviRaRepo()
    val velviRaLiveData = MutableLiveData<RequestResult<Any>>()
    val downloadCurriculumLiveData = MutableLiveData<RequestResult<Any>>()

    /**
     * Null until the first successful fetch; clearCouponCode edits it in place.
     */
    private var _velviRaResponse: VelviRaResponse? = null
    val velviRaResponse get() = _velviRaResponse

    private var selectedIndex: Int? = null

    private var emiOptions : List<Emi>?= null

    /**
     * Stores the response before posting it, so an observer that reads velviRaResponse on
     * Success sees the same object.
     */
    private fun storeVelviRaResponse(response: VelviRaResponse) {
        _velviRaResponse = response
        velviRaLiveData.value = RequestResult.Success(response)
    }

    /**
     * Edits the stored response directly and posts nothing, so observers see the cleared coupon
     * only when they next read velviRaResponse. With no response stored, it does nothing.
     */
    fun clearCouponCode() {
        _velviRaResponse?.courseResponse?.couponCode = null
    }
    /**
     * When no pdfType is given, an empty one is sent, as downloadCurriculum does.
     */
    fun postDownloadCurriculumEvent(courseId: String, pdfType: String = "") {
        viewModelScope.launch {
            try {
                downloadCurriculumLiveData.value = RequestResult.Loading("")
                val response = repository.postDownloadCurriculumEvent(courseId, pdfType)
                downloadCurriculumLiveData.value = RequestResult.Success(response)
            } catch (exc: Exception) {
                exc.printStackTrace()
                downloadCurriculumLiveData.value = RequestResult.Error(exc)
            }
        }
    }

    fun fetchVelviRaResponse(courseId: String, forced: Boolean = false) {
        viewModelScope.launch {
            try {
                velviRaLiveData.value = RequestResult.Loading("")
                // A null result stores nothing and posts an error, so the LiveData leaves
                // Loading.
                repository.getVelviRaResponse(courseId, forced)?.also(::storeVelviRaResponse)
                    ?: run { velviRaLiveData.value = RequestResult.Error(IllegalStateException("No course response")) }

            } catch (exc: Throwable) {
                velviRaLiveData.value = RequestResult.Error(exc)
            }
        }
    }

    /**
     * Shares velviRaLiveData with fetchVelviRaResponse, so observers cannot tell which call a
     * result came from, and a later call's result replaces the earlier one.
     */
    fun fetchEnrollDialogData(courseId: String, courseResponse: CourseResponse) {
        viewModelScope.launch {
            try {
                velviRaLiveData.value = RequestResult.Loading("")
                val response = repository.getCouponResponse(courseId, courseResponse)
                storeVelviRaResponse(response)
            } catch (exc: Throwable) {
                velviRaLiveData.value = RequestResult.Error(exc)
            }
        }
    }

    /** The course's cost saved before the first coupon was applied; null while none was saved. */
    fun getSelectedIndex(): Int? = selectedIndex

    /**
     * Stores the given cost, null included, and replaces any earlier value.
     */
    fun setSelectedIndex(cost: Int?) {
        selectedIndex = cost
    }

    /** The course's EMI plans saved before the first coupon was applied. */
    fun getEmiOptions(): List<Emi>? = emiOptions

    fun setEmiOptions(emis: List<Emi>?) {
        emiOptions = emis
    }

    fun downloadCurriculum(courseId: String) = postDownloadCurriculumEvent(courseId)
}
