package com.dornerio.tbapp.repo.repositories

import app.network.api.StudentApi
import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext

/** The student's pass details: whether a pass is active and when it expires. */
class UserPassDetailsRepository : BaseRepository() {

    private val studentApi: StudentApi by lazy { getRetrofit().create(StudentApi::class.java) }

    suspend fun getUserPassDetails(): UserPassDetailsData = withContext(ioDispatcher) {
        studentApi.getPassDetails()
    }
}
