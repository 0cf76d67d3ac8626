package com.dornerio.tbapp.repo.repositories

import android.util.Log
import com.dornerio.tbapp.models.misc.DoubtsResponse

/**
 * Dashboard preview: always page 0 with three global doubts, an empty entity type and an empty
 * sort.
 */
suspend fun DoubtsRepo.dashboardDoubtsFetcher(entityId: String, productId: String): DoubtsResponse {
    Log.e("Doubts Repo","Global doubts API call for dashboard")
    return service.getGlobalDoubts(
            entityId = entityId,
            entityType = "",
            page = 0,
            pageSize = 3,
            sort = "",
            lastDoubtId = lastDoubtId(),
            selectedTags = selectedTags(),
            productId = productId
    )
}
