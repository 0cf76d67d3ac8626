/*
 * Builds the data for one exam screen. It requests enrolled courses, non-curated unattempted
 * courses, curated topics and exam details from ExamService at the same time on the IO dispatcher,
 * then wraps all four replies in one ExamCoursesResponse. The response's items list is then filled
 * with titled sections in a fixed order: enrolled, full length, then subject mastery. A section,
 * title included, is added only when its course list is non-null and non-empty. The two public
 * fetchers can also be called alone with their extra filters.
 */
package com.dornerio.tbapp.repo.repositories

import app.network.api.ExamService
import com.dornerio.tbapp.models.course.enroll.EnrolledCourseData
import com.dornerio.tbapp.models.exam.ExamCoursesResponse
import com.dornerio.tbapp.models.exam.enrolled.ExamEnrolledCoursesResponse
import com.dornerio.tbapp.models.exam.examDetailResponse.ExamDetailsResponse
import com.dornerio.tbapp.models.exam.examUnAttemptedCoursesResponse.ExamUnAttemptedCourseResponse
import com.dornerio.tbapp.models.viewType.TitleItem
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class ExamCoursesRepository : BaseRepository() {

    val examService: ExamService = retrofit.create(ExamService::class.java)

    /**
     * The async blocks are children of the withContext scope, so if one request throws, the others
     * are cancelled and the exception leaves this call; no partial response is returned.
     */
    suspend fun getExamCoursesResponse(examId: String): ExamCoursesResponse {
        return withContext(ioDispatcher) {
            // All four requests run in parallel and are awaited in order
            val enrolledCoursesRequest = async { fetchEnrolledCourses(examId) }
            // The "NonCuratedTopic" reply feeds the full length section, and the "CuratedTopic"
            // reply below feeds the subject mastery section.
            val unAttemptedCoursesRequest = async { fetchUnAttemptedCourses(examId, "NonCuratedTopic") }
            val subjectMasteryCoursesRequest = async { fetchUnAttemptedTopic(examId, "CuratedTopic") }
            val examDetailsRequest = async { fetchExamDetails(examId) }

            combineResponses(
                enrolledCoursesRequest.await(),
                unAttemptedCoursesRequest.await(),
                subjectMasteryCoursesRequest.await(),
                examDetailsRequest.await()
            )
        }
    }

    /**
     * The defaults send an empty mCurTime, an empty category and isJeePass false. Note that the
     * service takes its arguments in a different order: examId, mCurTime, isJeePass,
     * courseCategory.
     */
    suspend fun fetchEnrolledCourses(
        examId: String, mCurTime: String = "",
        courseCategory: String = "",
        isJeePass: Boolean = false
    ): ExamEnrolledCoursesResponse {
        return examService.getEnrolledCourses(examId, mCurTime, isJeePass, courseCategory)
    }

    suspend fun fetchUnAttemptedCourses(
        examId: String, topicType: String,
        courseCategory: String = "",
        isJeePass: Boolean = false
    ): ExamUnAttemptedCourseResponse {
        return examService.getUnAttemptedCourses(examId, topicType, isJeePass, courseCategory)
    }

    private suspend fun fetchUnAttemptedTopic(
        examId: String,
        topicType: String
    ): ExamUnAttemptedCourseResponse {
        return examService.getUnAttemptedTopic(examId, topicType)
    }

    private suspend fun fetchExamDetails(examId: String): ExamDetailsResponse {
        return examService.getExamDetails(examId)
    }

    /**
     * The three add calls append to the same items list, so their order here is the order in which
     * the sections are shown.
     */
    private fun combineResponses(
        examEnrolledCoursesResponse: ExamEnrolledCoursesResponse,
        examUnAttemptedCourseResponse: ExamUnAttemptedCourseResponse,
        examSubjectMasteryCourseResponse: ExamUnAttemptedCourseResponse,
        examDetailsResponse: ExamDetailsResponse
    ): ExamCoursesResponse {

        val examCoursesResponse = ExamCoursesResponse(
            examEnrolledCoursesResponse,
            examUnAttemptedCourseResponse,
            examSubjectMasteryCourseResponse,
            examDetailsResponse
        )

        addEnrolledSection(examCoursesResponse)
        addFullLengthSection(examCoursesResponse)
        addSubjectMasterySection(examCoursesResponse)

        return examCoursesResponse
    }

    private fun addEnrolledSection(examCoursesResponse: ExamCoursesResponse) {
        val items = examCoursesResponse.items
        val enrolledCourses =
            examCoursesResponse.examEnrolledCoursesResponse.data.enrolledCourses
        val titleItem = TitleItem()

        // A null or empty list adds nothing, not even the title, so no enrolled header appears for
        // an exam without enrollments.
        if (!enrolledCourses.isNullOrEmpty()) {
            titleItem.title = "Enrolled Courses"
            items.add(titleItem)

            for (enrolledCourse in enrolledCourses) {

                // Progress is count over totalCount as a float, times 100, rounded to an int; for
                // example 3 of 8 gives 0.375 × 100 = 37.5, which rounds to 38. The value is
                // written onto the course object itself before it is wrapped.
                enrolledCourse.progressPercentage =
                    Math.round((enrolledCourse.progress.count / enrolledCourse.progress.totalCount.toFloat()) * 100)
                // Every enrolled entry is paired with the same curTime taken from the exam details
                // reply.
                val curTime = examCoursesResponse.examDetailsResponse.curTime
                items.add(EnrolledCourseData(curTime, enrolledCourse))
            }

        }
    }

    /**
     * Uses the curated-topic reply, adding its courses as returned after the title.
     */
    private fun addSubjectMasterySection(examCoursesResponse: ExamCoursesResponse) {
        val items = examCoursesResponse.items
        val courses =
            examCoursesResponse.examSubjectMasteryCourseResponse.data.courses
        val titleItem = TitleItem()

        if (!courses.isNullOrEmpty()) {
            titleItem.title = "Subject Mastery Courses"
            items.add(titleItem)
            items.addAll(courses)
        }
    }

    /**
     * Uses the non-curated unattempted reply, with the same skip-when-empty rule as the other
     * sections.
     */
    private fun addFullLengthSection(examCoursesResponse: ExamCoursesResponse) {
        val items = examCoursesResponse.items
        val courses = examCoursesResponse.examUnAttemptedCourseResponse.data.courses
        val titleItem = TitleItem()

        if (!courses.isNullOrEmpty()) {
            titleItem.title = "Full Length Courses"
            items.add(titleItem)
            items.addAll(courses)
        }
    }
}
