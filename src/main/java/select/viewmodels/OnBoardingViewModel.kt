package select.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The onboarding pages of the select course: the enroll-now row hands its tap here, and the
 * screen that hosts the pages observes it to start enrolling.
 */
class OnBoardingViewModel : ViewModel() {

    private val enrollNowClicked = MutableLiveData<Boolean>()

    val enrollNowClickedLiveData: LiveData<Boolean>
        get() = enrollNowClicked

    fun onEnrollNowClicked() {
        enrollNowClicked.value = true
    }
}
