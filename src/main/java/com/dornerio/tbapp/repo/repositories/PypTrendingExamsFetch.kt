/*
 * Returns the trending previous-year exams straight from the api, unprocessed.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.common.pyp.PypTrendingExamsResponse

suspend fun PreviousYearPaperRepo.pypTrendingExamsFetch(): PypTrendingExamsResponse {
    return api.getPypTrendingExams()
}
