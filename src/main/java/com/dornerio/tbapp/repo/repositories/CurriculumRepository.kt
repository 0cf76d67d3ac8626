package com.dornerio.tbapp.repo.repositories

import api.SubjectFilterService
import app.network.api.CourseApi4
import app.network.api.PurchasedCourseApi
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.velviRa.UnpurchasedFilteredSubjectSections
import com.dornerio.tbapp.models.velviRa.WhatIsCoveredSubject
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The curriculum of a course on sale: the subjects it covers (one tab each), and for one subject
 * its sections, with the course (and the student's progress through its items) and its demo
 * modules beside them.
 */
class CurriculumRepository : BaseRepository() {

    private val courseApi: PurchasedCourseApi by lazy { retrofit.create(PurchasedCourseApi::class.java) }
    private val demoApi: CourseApi4 by lazy { retrofit.create(CourseApi4::class.java) }
    private val subjectApi: SubjectFilterService by lazy { retrofit.create(SubjectFilterService::class.java) }
    private val sectionApi: SubjectSectionApi by lazy { retrofit.create(SubjectSectionApi::class.java) }

    /** The course first, then each subject it covers, then its demo. */
    suspend fun getCourseSubjectDataList(courseId: String): List<Any> = coroutineScope {
        val course = async { courseApi.getCourseDetails(courseId, COURSE_PROJECTION) }
        val subjects = async { subjectApi.fetchSubjectFilters(courseId) }
        val demo = async { demoApi.getProductDemo(courseId) }
        val items = mutableListOf<Any>(course.await())
        subjects.await().data?.subjects?.forEach { items.add(WhatIsCoveredSubject(it.id, it.name)) }
        items.add(demo.await())
        items
    }

    /** The course, its demo (which names the sections open to all), then the subject's sections. */
    suspend fun getFilterData(courseId: String, subjectId: String): MutableList<Any> = coroutineScope {
        val course = async { courseApi.getCourseDetails(courseId, COURSE_PROJECTION) }
        val demo = async { demoApi.getProductDemo(courseId) }
        val sections = async { sectionApi.getSubjectSections(courseId, subjectId) }
        val items = mutableListOf<Any>(course.await(), demo.await())
        items.addAll(sections.await().data.sections.orEmpty())
        items
    }

    interface SubjectSectionApi {
        @GET("api/v2/courses/{courseId}/subjects/{subjectId}/sections")
        suspend fun getSubjectSections(
            @Path("courseId") courseId: String,
            @Path("subjectId") subjectId: String
        ): BaseResponse<SubjectSections>
    }

    data class SubjectSections(val sections: List<UnpurchasedFilteredSubjectSections>? = null)

    companion object {
        private const val COURSE_PROJECTION =
            "{\"product\":{\"id\":1,\"titles\":1,\"isDemoModuleAvail\":1,\"isSkillCourse\":1,\"items\":{\"id\":1,\"percentCompleted\":1}}}"
    }
}
