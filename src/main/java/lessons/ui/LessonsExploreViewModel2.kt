/*
 * Holds LiveData state for a lessons explore screen and runs two network calls. submitFeedback
 * fetches feedback on the io scheduler and posts either the Feedbacks or the Throwable into the
 * single result LiveData on the main thread, so observers must check the value's type. setReminder
 * builds a reminder payload and sends it in viewModelScope, dropping both the response and any
 * exception. The other setters assign .value directly, so callers must be on the main thread.
 */
package lessons.ui

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.utils.MasterSeriesUtils
import com.dornerio.tbapp.models.commonFeedback.Feedbacks
import com.dornerio.tbapp.models.feedback.FeedbackRequestParams
import com.dornerio.tbapp.models.masterclassmodule.remind.RemindMeModel
import com.dornerio.tbapp.repo.repositories.CommonFeedbackRepo
import com.dornerio.tbapp.repo.repositories.MasterclassRepo
import kotlinx.coroutines.launch
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LessonsExploreViewModel2() : ViewModel() {
     val message = MutableLiveData<String>()
     val loading = MutableLiveData<Boolean>()
     val entityId = MutableLiveData<String>()
     val success = MutableLiveData<Boolean>()
     val showDialog = MutableLiveData<Boolean>()
     val repository = MasterclassRepo()
     private val feedbackRepository = CommonFeedbackRepo()
     /**
      * Holds a Feedbacks after a successful fetch or a Throwable after a failed one.
      */
     var result = MutableLiveData<Any>()

    private fun postError(e: Throwable) {
        result.value = e
    }

    private fun postFeedbacks(feedbacks: Feedbacks) {
        result.value = feedbacks
    }

    @SuppressLint("CheckResult")
    fun submitFeedback(feedbackRequestParams: FeedbackRequestParams) {
        // If getFeedbacks returns null, the safe calls skip the subscription, so result is never
        // updated.
        feedbackRepository.getFeedbacks(feedbackRequestParams)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { postFeedbacks(it) },
                { postError(it) }
            )
    }
    fun openDialog() {
        this.showDialog.value = true
    }
    fun setMessage(string: String) {
        this.message.value = string
    }

    fun setReminder(id : String, mcSeriesId : String){
        // The launch is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val reminderMeta = MasterSeriesUtils.buildChildPayload(id, mcSeriesId)
            val jsonStr = MasterSeriesUtils.toRequestBody(reminderMeta)
            try {
                val response = repository.remindMe(jsonStr)
                val remindMeModel = response
            } catch (e: Exception) {
                // Reminder failures are ignored
            }
        }
    }
    fun startLoading() {
        this.loading.value = true
    }

    fun markSuccess() {
        this.success.value = true
    }

    fun setEntityId(entityId: String) {
        this.entityId.value = entityId
    }
}
