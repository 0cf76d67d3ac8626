/*
 * Requests live tests for the stored type and category, passing the cursor as the fourth argument.
 */
package unnamed

import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.LivePanelResponse

suspend fun LiveTestRepo.ScrollAllTestQuizFetch(nextCursor: Long): LivePanelResponse {
    return service.getFilteredLiveTests(selectedType, selectedCategoryId, emptyText, nextCursor)
}
