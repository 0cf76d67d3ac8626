/*
 * Builds a ProgramCardContainer by fetching program categories and passing them with onlyPaid to
 * buildProgramCard.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.calveDex.ProgramCardContainer
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun programDataFetch(
    categoryId: String,
    repo: TestBookSelectRepo,
    onlyPaid: Boolean,
    examId: Long,
    page: Int
): ProgramCardContainer = if (categoryId.isNotEmpty() && !categoryId.equals("0")) {
    // Any categoryId other than empty or exactly "0" (for example "12", or even "00") uses the
    // by-id fetch with examId and page.
    coroutineScope() {
        async { programCategoriesByIdFetch(repo, categoryId, examId, page) }.let { deferred ->
            repo.buildProgramCard(deferred.await(), onlyPaid)
        }
    }
} else {
    // This fetch ignores examId and page and may return null.
    coroutineScope() {
        async { programCategoriesFetch(repo, onlyPaid) }.let { deferred ->
            repo.buildProgramCard(deferred.await(), onlyPaid)
        }
    }
}
