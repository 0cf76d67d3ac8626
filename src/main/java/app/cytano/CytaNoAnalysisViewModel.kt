package app.cytano

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dashboard.CytaNoAnalysisRepo
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.commonFeedback.Feedbacks
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoResponses
import com.dornerio.tbapp.models.feedback.FeedbackRequestParams
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CommonFeedbackRepo
import com.dornerio.tbapp.repo.repositories.CourseModuleRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

/**
 * The practice analysis screen: the analysis list built from the attempt's responses, the
 * student's feedback on the practice, and the entity details that name the next activity.
 */
class CytaNoAnalysisViewModel(
    private val analysisRepo: CytaNoAnalysisRepo,
    private val courseModuleRepo: CourseModuleRepo
) : ViewModel() {

    private val feedbackRepository = CommonFeedbackRepo()

    private val disposables = CompositeDisposable()

    /** Feedbacks, or the Throwable of a failed request, so observers check the type. */
    val feedbackLiveData = MutableLiveData<Any>()

    /** Feedback payloads that reach the screen by another path than fetchFeedbacks. */
    val otherLiveData = MutableLiveData<Any>()

    /** The analysis list: Loading while it is built, then the responses that carry it. */
    val analysisResult = MutableLiveData<RequestResult<Any>?>()

    /** The question picked in the answers grid. */
    val selectedQuestion = MutableLiveData<CytaNoQuestion?>()

    /** The action key (LessonActionKeys) of the module row picked; purchasedCourseLiveData names that module. */
    val clickTag = MutableLiveData<Any?>()

    val nextActivity = MutableLiveData<NextActivity?>()

    /** The entity details of the practice: Success carries its CourseModuleDetailsData. */
    val entityDetails = MutableLiveData<RequestResult<Any>>()

    /** The module that the last clickTag refers to. */
    var purchasedCourseLiveData = PurchasedCourseModuleBundle()

    fun fetchFeedbacks(feedbackRequestParams: FeedbackRequestParams) {
        disposables.add(feedbackRepository.getFeedbacks(feedbackRequestParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { feedbacks: Feedbacks -> feedbackLiveData.value = feedbacks },
                { throwable: Throwable -> feedbackLiveData.value = throwable }
            ))
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Builds the analysis of the attempt (the summary of practice moduleId for classId); the rating
     * row is added only while the student has left no feedback.
     */
    fun postAnalysisResponses(
        classId: String,
        moduleId: String,
        cytaNoResponses: CytaNoResponses,
        hasToShowRating: Boolean
    ) {
        analysisResult.value = RequestResult.Loading("")
        viewModelScope.launch {
            analysisResult.value = try {
                RequestResult.Success(
                    analysisRepo.getAnalysis(classId, moduleId, cytaNoResponses, hasToShowRating)
                )
            } catch (e: Exception) {
                RequestResult.Error(e)
            }
        }
    }

    /** The details of entity moduleId in course classId, with the fields projection names. */
    fun fetchEntityDetails(moduleId: String, classId: String, projection: String) {
        viewModelScope.launch {
            entityDetails.value = try {
                RequestResult.Success(
                    courseModuleRepo.getEntityDetails(classId, moduleId, projection, "").data
                )
            } catch (e: Exception) {
                RequestResult.Error(e)
            }
        }
    }
}
