package app.diff

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.exam.examDetailResponse.ExamDetailsResponse
import com.dornerio.tbapp.models.exam.examDetailResponse.ExamResponses
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.ExamCoursesRepository
import com.dornerio.tbapp.repo.repositories.TargetRepository
import kotlinx.coroutines.launch

/**
 * One exam (a target) as its page and the blog category screen see it: the exam page rows, its
 * details alone, and adding or removing the exam from the student's targets.
 */
class ExamViewModel(
    private val examRepository: ExamCoursesRepository,
    private val targetRepository: TargetRepository
) : ViewModel() {

    val examLiveData = MutableLiveData<RequestResult<Any>>()
    val enrollLiveData = MutableLiveData<RequestResult<Any>>()
    val removeLiveData = MutableLiveData<RequestResult<Any>>()

    private val targetDetails = MutableLiveData<ExamDetailsResponse>()

    /**
     * The page rows come from the exam's courses response; its details head the page. Loading
     * carries the rows shown so far, so a refresh keeps them.
     */
    fun refreshExam(examId: String) {
        viewModelScope.launch {
            val current = (examLiveData.value as? RequestResult.Success)?.data
            examLiveData.value = RequestResult.Loading(current)
            try {
                val response = examRepository.getExamCoursesResponse(examId)
                examLiveData.value = RequestResult.Success(
                    ExamResponses(response.examDetailsResponse, response.items)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                examLiveData.value = RequestResult.Error(e)
            }
        }
    }

    fun enrollExam(examId: String) = postTarget(examId, enrollLiveData)

    fun unenrollExam(examId: String) = deleteTarget(examId, removeLiveData)

    fun getTargetDetails(): LiveData<ExamDetailsResponse> = targetDetails

    fun getFollowTargetResult(): LiveData<RequestResult<Any>> = enrollLiveData

    fun getUnfollowTargetResult(): LiveData<RequestResult<Any>> = removeLiveData

    /** A failed load leaves the details unposted; the screen keeps what its arguments gave it. */
    fun loadTargetDetails(targetId: String) {
        viewModelScope.launch {
            try {
                targetDetails.value = examRepository.examService.getExamDetails(targetId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun followTarget(targetId: String) = postTarget(targetId, enrollLiveData)

    fun unfollowTarget(targetId: String) = deleteTarget(targetId, removeLiveData)

    private fun postTarget(targetId: String, result: MutableLiveData<RequestResult<Any>>) {
        viewModelScope.launch {
            result.value = RequestResult.Loading(null)
            try {
                result.value = RequestResult.Success(targetRepository.postTargets(arrayListOf(targetId)))
            } catch (e: Exception) {
                e.printStackTrace()
                result.value = RequestResult.Error(e)
            }
        }
    }

    private fun deleteTarget(targetId: String, result: MutableLiveData<RequestResult<Any>>) {
        viewModelScope.launch {
            result.value = RequestResult.Loading(null)
            try {
                result.value = RequestResult.Success(targetRepository.deleteTargets(arrayListOf(targetId)))
            } catch (e: Exception) {
                e.printStackTrace()
                result.value = RequestResult.Error(e)
            }
        }
    }
}
