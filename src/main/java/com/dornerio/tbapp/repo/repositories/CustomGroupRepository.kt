/*
 * Fetches one custom group by id: getCustomGroup switches to the base repository's ioDispatcher
 * and calls a private Retrofit service.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.customGroups.singleGroup.CustomGroupResponse
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Path

/** A single custom group of courses, as the custom group screen lists it. */
class CustomGroupRepository : BaseRepository() {

    private interface CustomGroupService {
        @GET("api/v1/custom-groups/{groupId}")
        suspend fun getCustomGroup(@Path("groupId") groupId: String): CustomGroupResponse
    }

    /**
     * Created on first call, so getRetrofit() is only read when a group is first asked for.
     */
    private val service: CustomGroupService by lazy { getRetrofit().create(CustomGroupService::class.java) }

    suspend fun getCustomGroup(groupId: String): CustomGroupResponse =
        withContext(ioDispatcher) { service.getCustomGroup(groupId) }
}
