package app.emi.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch
import emicourse.EmiCourse
import emimodels.EmiDetails
import usecases.EmiUseCase

class EmiViewModel(private val emiUseCase: EmiUseCase) : ViewModel() {
    /**
     * Null means no request has finished yet.
     */
    private val mutableEmiResult = MutableLiveData<RequestResult<EmiCourse>?>(null)
    val emiResult: LiveData<RequestResult<EmiCourse>?> = mutableEmiResult
    var courseId: String = ""

    /** The transaction code an EMI payment link carries; "" when it carries none. */
    var tcn: String = ""

    fun getFirstEmi(courseId: String?, emiId: String?, slotId: String?) {
        viewModelScope.launch {
            // Null ids are sent as empty strings.
            mutableEmiResult.value = emiUseCase.fetchFirstEmi(courseId ?: "",
                emiId ?: "", slotId ?: "")
        }
    }

    /** An EMI payment link: remembers its course and loads the student's EMIs for it. */
    fun onEmiDeepLink(courseId: String?, tcn: String?, code: String?) {
        this.courseId = courseId ?: ""
        getStudentEmi(this.courseId)
    }

    fun getStudentEmi(courseId: String) {
        // Both requests write to the same LiveData, so whichever finishes last is what observers
        // see.
        viewModelScope.launch {
            mutableEmiResult.value = emiUseCase.fetchStudentEmi(courseId)
        }
        // The EMI screen's view of the same instalments, for the screen that observes it.
        if (mutableEmiDetailsResult.hasObservers()) {
            mutableEmiDetailsResult.value = RequestResult.Loading(null)
            viewModelScope.launch {
                mutableEmiDetailsResult.value = emiUseCase.fetchStudentEmiDetails(courseId)
            }
        }
    }

    private val mutableEmiDetailsResult = MutableLiveData<RequestResult<EmiDetails>>()

    /** The EMI screen's (EmiDeeplinkFragment's) plan or pending instalments. */
    @JvmName("getEmiDetailsResult")
    fun getEmiResult(): LiveData<RequestResult<EmiDetails>> = mutableEmiDetailsResult

    /** Loads plan planId of the course for the EMI screen, with the coupon to pay with. */
    @JvmName("getFirstEmiDetails")
    fun getFirstEmi(courseId: String, planId: String, couponCode: String) {
        mutableEmiDetailsResult.value = RequestResult.Loading(null)
        viewModelScope.launch {
            mutableEmiDetailsResult.value = emiUseCase.fetchFirstEmiDetails(courseId, planId, couponCode)
        }
    }
}
