/*
 * Callable that loads all program categories from the repository's scope.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.courseCategory.CourseCategoriesContent

class AllProgramsFetch(private val repo: TestBookSelectRepo) {
    /**
     * Null when getScope() is null; testId is fixed at 0.
     */
    suspend operator fun invoke(): CourseCategoriesContent? =
       repo.getScope()?.getAllPrograms(
            shouldShowInExamSection = repo.isEnabled(),
            testId = 0,
            requestLiveData = true
        )
}
