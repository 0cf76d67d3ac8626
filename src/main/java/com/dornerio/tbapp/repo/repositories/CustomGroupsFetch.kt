/*
 * Loads custom groups data; the function takes an id per call, while the class fixes
 * targetSuperGroupId at construction for every invoke.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.customGroups.CustomGroupsResponse

suspend fun customGroupsFetch(repo: TestBookSelectRepo, categoryId: String): CustomGroupsResponse {
    return repo.accessCustomGroupsData(categoryId)
}

class CustomGroupsFetch(
    private val repo: TestBookSelectRepo,
    private val targetSuperGroupId: String,
) {
    suspend operator fun invoke(): CustomGroupsResponse = repo.accessCustomGroupsData(targetSuperGroupId)
}
