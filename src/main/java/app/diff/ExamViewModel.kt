package app.diff

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.exam.ExamCoursesResponse
import com.dornerio.tbapp.models.exam.examDetailResponse.ExamDetailsResponse
import com.dornerio.tbapp.models.exam.examDetailResponse.ExamResponses
import com.dornerio.tbapp.models.viewType.SectionTitleViewType
import com.dornerio.tbapp.models.viewType.TitleItem
import com.dornerio.tbapp.resource_module.R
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
                    ExamResponses(response.examDetailsResponse, withSectionTitles(response))
                )
            } catch (e: Exception) {
                e.printStackTrace()
                examLiveData.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * The repository heads each course section with a TitleItem; the page shows it as a section
     * title whose "View all" carries the exam's details, titled as ExamFragment matches it to open
     * that section's courses.
     */
    private fun withSectionTitles(response: ExamCoursesResponse): ArrayList<Any> {
        val details = response.examDetailsResponse.examData.details
        return response.items.mapTo(ArrayList()) { item ->
            sectionTitles[(item as? TitleItem)?.title]?.let {
                SectionTitleViewType(null, it, R.style.Body1DarkLeft, "Exam", R.string.view_all, details)
            } ?: item
        }
    }

    private val sectionTitles = mapOf(
        "Enrolled Courses" to R.string.enrolled_courses,
        "Full Length Courses" to R.string.full_length_courses,
        "Subject Mastery Courses" to R.string.subject_mastery_course
    )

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
