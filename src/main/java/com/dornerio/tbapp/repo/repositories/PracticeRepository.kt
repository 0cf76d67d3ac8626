package com.dornerio.tbapp.repo.repositories

import app.network.api.PracticeApi
import com.dornerio.tbapp.models.dashboard.PracticeCoursesResponse
import com.dornerio.tbapp.models.practice.models.PracticeHeaderViewType
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext

/**
 * The practice tab's list: its header, then one row for each course the student can practise in.
 */
class PracticeRepository : BaseRepository() {

    private val api: PracticeApi by lazy { getRetrofit().create(PracticeApi::class.java) }

    suspend fun getPracticeCourses(): PracticeCoursesResponse = withContext(ioDispatcher) {
        val response = api.getPracticeCourses(false)
        PracticeCoursesResponse(listOf<Any>(PracticeHeaderViewType()) + response.data?.courses.orEmpty())
    }
}
