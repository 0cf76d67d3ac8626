/*
 * Loads the dashboard's suggested exam targets on ioDispatcher and wraps the response, together
 * with a copied list of its targets, in a WhatExamsResponse.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.common.Target
import com.dornerio.tbapp.models.suggestedTargets.SuggestedTargetsResponse
import com.dornerio.tbapp.models.whatExam.WhatExamsResponse
import com.dornerio.tbapp.network.BaseRepository
import app.network.api.CourseApi
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class WhatExamRepo : BaseRepository() {

    private val whatExamService = getRetrofit().create(CourseApi::class.java)

    init {
        StudentsRepo()
    }

    private fun toWhatExamsResponse(response: SuggestedTargetsResponse): WhatExamsResponse {
        val offerInfo = ArrayList<Target>()
        val targets = response.targetsData.targets
        // A null or empty targets list leaves offerInfo empty instead of failing, and the !! below
        // only runs once targets is known to be non-null.
        if (targets.isNullOrEmpty().not()) {
            offerInfo.addAll(targets!!)
        }
        return WhatExamsResponse(response, offerInfo)
    }

    suspend fun getDashboardSuggestedTargetResponse(): WhatExamsResponse = withContext(ioDispatcher) {
        val res = async { whatExamService.getSuggestedTargetsDashboard("") }
        toWhatExamsResponse(res.await())
    }
}
