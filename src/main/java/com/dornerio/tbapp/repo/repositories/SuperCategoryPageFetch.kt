/*
 * Loads the target super group category page for a super category id by delegating straight to the
 * repo.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.supergroup.superGroupCategoryPageDetails.TargetSuperGroupCategoryPageResponse

suspend fun superCategoryPageFetch(
    repo: TestBookSelectRepo,
    superCategoryId: String
): TargetSuperGroupCategoryPageResponse {
    return repo.fetchTargetSuperGroupCategoryPage(superCategoryId)
}
