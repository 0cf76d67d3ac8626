/*
 * Requests the short list of global doubts shown on the dashboard, always the first page of three.
 */
package com.dornerio.tbapp.repo.repositories

import android.util.Log
import com.dornerio.tbapp.models.misc.DoubtsResponse

suspend fun DoubtsRepo.dashboardDoubtsFetcher(entityId: String, productId: String): DoubtsResponse {
    Log.e("Doubts Repo","Global doubts API call for dashboard")
    // Entity type and subject ids go out empty, and the tag filter comes from the repository's
    // selected tags.
    return retrofitService.getGlobalDoubts(
            entityId = entityId,
            entityType = "",
            skip = 0,
            limit = 3,
            subjectIds = "",
            lId = lastDoubtId(),
            tagFilter = selectedTagsJsonFor(),
            screen = productId
    )
}
