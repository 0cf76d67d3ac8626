/*
 * Loads filter data from the service using the repository's stored filterQuery.
 */
package unnamed

import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.FilterDataResponse

suspend fun LiveTestRepo.SelectedCategoryFetch(): FilterDataResponse {
    return service.getFilterData(filterQuery)
}
