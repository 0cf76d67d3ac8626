/*
 * Requests live tests for an explicit category, passing 0L and the given cursor as trailing
 * arguments.
 */
package unnamed

import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.LivePanelResponse

suspend fun LiveTestRepo.AllTestQuizFetch(categoryId: String, nextCursor: Long): LivePanelResponse {
    return service.getFilteredLiveTests(selectedType, categoryId, emptyText, 0L, nextCursor)
}
