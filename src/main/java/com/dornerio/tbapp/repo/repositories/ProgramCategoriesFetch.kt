/*
 * Returns null when getScope() yields null; otherwise requests program categories with examId
 * fixed at 0 and forProgram true.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.courseCategory.CourseCategoriesContent

suspend fun programCategoriesFetch(repo: TestBookSelectRepo, onlyPaid: Boolean): CourseCategoriesContent? {
    return repo.getScope()?.getProgramCategories(onlyPaid = onlyPaid, examId = 0L, forProgram = true)
}
