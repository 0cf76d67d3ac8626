/*
 * Holds the sheet's state and runs the network calls behind it. fetchTargets fills targetsResult,
 * and each yes/no choice calls the repository, removes that target from the current list, and
 * publishes the result in enrollResult. testName, examId, courseId and source are plain fields
 * that are copied into the analytics event for every choice.
 */
package enrollment.targets

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import analytics.payment.SuggestedTargetSelectedEventAttributes

import com.dornerio.tbapp.models.PostResponseBody
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.TestRepository

import kotlinx.coroutines.launch

class EnrollTargetsViewModel : ViewModel(), TargetClickListener {

    val targetsResult = MutableLiveData<RequestResult<Any>>()
    var testName: String = ""
    var examId: String = ""
    var courseId: String = ""

    var source: String = ""
    val repository: TestRepository = TestRepository()

    val analyticsEvent = MutableLiveData<SuggestedTargetSelectedEventAttributes>()
    val enrollResult = MutableLiveData<RequestResult<Any>>()
    val dismissEvent = MutableLiveData<Boolean>()

    /**
     * Each state is set on the main-thread LiveData inside viewModelScope, so observers see
     * Loading, then the new list, then Success, in that order. If targetsResult does not hold a
     * Success, the cast throws and the catch reports an Error instead.
     */
    private fun declineTarget(targetId: String) {

        viewModelScope.launch {
            try {
                enrollResult.value = RequestResult.Loading("")
                val result: PostResponseBody = repository.notInterestedInTarget(targetId)
                val list = repository.excludeSelectedTarget(
                    (targetsResult.value as RequestResult.Success<Any>).data as MutableList<Any>,
                    targetId
                )
                // Set before enrollResult so that the fragment's Success handler reads the
                // shortened list.
                targetsResult.value = RequestResult.Success(list)
                enrollResult.value = RequestResult.Success(result)
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
                enrollResult.value = RequestResult.Error(exception)
            }
        }
    }

    private fun enrollTarget(targetId: String) {

        viewModelScope.launch {
            try {
                enrollResult.value = RequestResult.Loading("")
                val result: PostResponseBody = repository.addTarget(targetId)
                val list = repository.excludeSelectedTarget(
                    (targetsResult.value as RequestResult.Success<Any>).data as MutableList<Any>,
                    targetId
                )
                targetsResult.value = RequestResult.Success(list)
                enrollResult.value = RequestResult.Success(result)
                // Only the enroll path sets this flag; declining a target leaves it untouched.
                enrollTargetsLiveData.value = true
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
                enrollResult.value = RequestResult.Error(exception)
            }
        }
    }

    fun triggerDismiss() {
        dismissEvent.value = true
    }

    override fun onEnrollmentChosen(
        enroll: Boolean,
        targetId: String,
        targetName: String
    ) {
        // The request runs in a coroutine, and the analytics event below is emitted whatever the
        // request's outcome; status is 1 for enroll and 0 for decline.
        if (enroll) {
            enrollTarget(targetId)
        } else {
            declineTarget(targetId)
        }
        val event = SuggestedTargetSelectedEventAttributes()
        event.examId = examId
        event.testName = testName
        event.courseId = courseId
        event.targetName = targetName
        event.screen = "LiveTestPromotions"
        event.status = if (enroll) 1 else 0
        event.source = source
        analyticsEvent.value = event
    }

    fun fetchTargets(
        testId: String
    ){
        viewModelScope.launch {
            try {
                targetsResult.value = RequestResult.Loading("")
                // The testId argument is passed as the repository's targetId parameter.
                val targets = repository.getUnenrolledTargetDetails(
                    targetId = testId
                )
                targetsResult.value = RequestResult.Success(targets)
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
                targetsResult.value = RequestResult.Error(exception)
            }
        }
    }

    /** True once a target is enrolled from the sheet (the enroll call succeeded). */
    val enrollTargetsLiveData = MutableLiveData<Boolean>()
}
