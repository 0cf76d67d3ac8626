/*
 * Fetches test details by id, cast to BaseResponse<TestResponse>; erasure means only BaseResponse
 * is checked.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.common.pyp.TestResponse
import com.dornerio.tbapp.models.galveVan.response.BaseResponse

suspend fun PreviousYearPaperRepo.pypTestInfoFetch(id: String): BaseResponse<TestResponse> {
    return api.getTestDetails(id) as BaseResponse<TestResponse>
}
