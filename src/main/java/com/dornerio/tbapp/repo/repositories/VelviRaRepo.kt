package com.dornerio.tbapp.repo.repositories

import app.network.api.VelviRaApi
import app.network.api.LessonsService
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilterResponse

class VelviRaRepo constructor(
    val service: VelviRaApi,
    private val lessonsService: LessonsService,
    private val classRepository: ClassRepository,
    private val studentsRepo: StudentsRepository,
    private val courseModuleRepository: CourseModuleRepository
) {

    /**
     * Created on first coupon fetch, not when the repository is built.
     */
    private val couponService by lazy { DynamicCouponService() }

    private suspend fun dynamicCouponFetcher(productId: String) = couponService.fetchCoupons(productId)

    /**
     * Any failure of the course request is swallowed and returned as null, so callers must handle
     * a missing course.
     */
    private suspend fun courseResponseFetcher(productId: String, selectedTargets: String) = try {
        service.getCourse(productId, addSimilarTestPaper = true, targets = selectedTargets)
    } catch (e: Exception) {
        null
    }

    private suspend fun velviRaCouponsFetcher(productId: String) =
        couponService.fetchCoupons(productId)

    private suspend fun velviRaCourseFetcher(productId: String) = try {
        service.getCourse(productId, addSimilarTestPaper = true)
    } catch (e: Exception) {
        null
    }

    private suspend fun courseDemoFetcher(productId: String) =
        courseModuleRepository.getCourseDemo(productId)

    /**
     * Yields null when the response, data, product or lesson id is missing, when the id is blank,
     * or when the lesson request throws. The same id is passed as both of the first two arguments.
     */
    private suspend fun promotionalLessonDetailsFetcher(courseResponse: CourseResponse?, triggerPoint: String?) =
        courseResponse?.data?.product?.promoEntityLessonId?.let { lessonId ->
            if (!lessonId.isBlank()) {
                try {
                    lessonsService.getLessonDetails(
                        lessonId,
                        lessonId,
                        "promotionalEntity",
                        triggerPoint
                    )
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
        }


    private suspend fun masterclassLessonsFetcher(courseId: String) = try {
        classRepository.getLessons(courseId, "live,upcoming", 0, 0)
    } catch (e: Exception) {
        null
    }

    private suspend fun requestCallbackStatusFetcher(courseId: String) = try {
        studentsRepo.getRequestCallbackStatus(courseId)
    } catch (e: Exception) {
        null
    }

    /**
     * Unlike the course fetchers, this has no catch, so request failures reach the caller.
     */
    private suspend fun scholarshipRewardFetcher(contestId: String) =
        service.getScholarship(contestId)

    private suspend fun selectionProofFetcher() = service.getSelectionCount()

    private suspend fun subjectFilterFetcher(productId: String): SubjectFilterResponse =
        courseModuleRepository.getSubjectFilterResponse(productId, true)
}
