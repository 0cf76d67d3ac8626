/*
 * Requests live tests with the category as sgTarget, leaving every omitted parameter at its
 * default.
 */
package unnamed

import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.LivePanelResponse

suspend fun LiveTestRepo.SelectedCategoryTestsFetch(categoryId: String): LivePanelResponse {
    return service.getFilteredLiveTests(sgTarget = categoryId, projection = emptyText)
}
