/*
 * Requests live tests for the given type, which shadows the repository's selectedType, with the
 * stored category and 0L.
 */
package unnamed

import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.LivePanelResponse

suspend fun LiveTestRepo.TypedLiveTestsFetch(selectedType: String): LivePanelResponse {
    return service.getFilteredLiveTests(selectedType, selectedCategoryId, emptyText, 0L)
}
