package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext

/**
 * The Select courses suggested beside a course video: the first page of the student's suggested
 * courses, the ones the server returns without a null entry.
 */
class VideoSelectRepo : BaseRepository() {

    private val enrollmentService: TestBookSelectRepo.EnrollmentService by lazy {
        getRetrofit().create(TestBookSelectRepo.EnrollmentService::class.java)
    }

    suspend fun getSuggestedCourses(): List<Any> = withContext(ioDispatcher) {
        val response = enrollmentService.getSuggestedCourses(FIRST_PAGE, PAGE_SIZE)
        response?.data?.suggestedCourse?.filterNotNull().orEmpty()
    }

    private companion object {
        const val FIRST_PAGE = "0"
        const val PAGE_SIZE = "10"
    }
}
