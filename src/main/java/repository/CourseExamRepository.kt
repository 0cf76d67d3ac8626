package repository

import android.content.res.Resources
import app.network.api.CourseApi
import com.dornerio.tbapp.models.dashboard.TargetExamCourseContent
import com.dornerio.tbapp.models.dashboard.TargetExamCourseContentResponse
import com.dornerio.tbapp.models.exam.examScreen.ImgTitleViewAllModel
import com.dornerio.tbapp.models.exam.examScreen.ViewAllModel
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.resource_module.R
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The course-exam list of one exam group: a heading with the group's name, the student's exams of
 * the group (the first few, the rest behind a view-all row), then the group's exams page by page,
 * each marked enrolled when the student has it. The list is kept here, so a next page is appended
 * to what is already shown.
 */
class CourseExamRepository(private val resources: Resources) : BaseRepository() {

    private interface CourseExamService {
        @GET("api/v1/tsg/{targetId}/targets")
        suspend fun getGroupTargets(
            @Path("targetId") targetId: String,
            @Query("skip") skip: Long,
            @Query("limit") limit: Int
        ): TargetExamCourseContentResponse
    }

    private val service: CourseExamService by lazy { retrofit.create(CourseExamService::class.java) }
    private val courseApi: CourseApi by lazy { retrofit.create(CourseApi::class.java) }

    private val items = ArrayList<Any>()
    private val hiddenEnrolledTargets = ArrayList<Any>()
    private val enrolledIds = HashSet<String>()

    /** The resources the pass repository of the same screen is built with. */
    fun passRepository(): Resources = resources

    fun cachedItems(): MutableList<Any> = items

    /** The student's exams that the view-all row stands for. */
    fun viewAllItems(): List<Any> = hiddenEnrolledTargets

    suspend fun fetchCourseExamList(targetId: String, targetName: String, currentPage: Long): MutableList<Any> {
        // Fetched off the main thread; the list the screen shows changes on the caller's.
        val (enrolled, page) = withContext(ioDispatcher) {
            courseApi.getStudentTargets("", targetId).studentTargetsData.targets to fetchPage(targetId, currentPage * PAGE_SIZE)
        }
        items.clear()
        hiddenEnrolledTargets.clear()
        enrolledIds.clear()
        items.add(ImgTitleViewAllModel(heading = targetName))
        enrolled.forEachIndexed { index, target ->
            target.isEnrolled = true
            enrolledIds.add(target._id ?: target.id)
            if (index < ENROLLED_SHOWN) items.add(target) else hiddenEnrolledTargets.add(target)
        }
        if (hiddenEnrolledTargets.isNotEmpty()) {
            items.add(ViewAllModel(resources.getString(R.string.view_all), VIEW_ALL_ENROLLED))
        }
        items.addAll(markEnrolled(page))
        return items
    }

    /** Appends the group's exams that come after the first [skip] already shown. */
    suspend fun fetchNextPage(targetId: String, skip: Long) {
        items.addAll(markEnrolled(withContext(ioDispatcher) { fetchPage(targetId, skip) }))
    }

    private suspend fun fetchPage(targetId: String, skip: Long): List<TargetExamCourseContent> =
        service.getGroupTargets(targetId, skip, PAGE_SIZE.toInt()).data?.targets.orEmpty()

    private fun markEnrolled(targets: List<TargetExamCourseContent>): List<TargetExamCourseContent> {
        targets.forEach { it.isEnrolled = it._id in enrolledIds }
        return targets
    }

    companion object {
        const val PAGE_SIZE = 10L
        const val ENROLLED_SHOWN = 3
        const val VIEW_ALL_ENROLLED = 1
    }
}
