/*
 * Fetches one page of program categories for a category id and exam, always passing true as the
 * last argument.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.courseCategory.CourseCategoriesContent

suspend fun programCategoriesByIdFetch(
    repo: TestBookSelectRepo,
    categoryId: String,
    examId: Long,
    page: Int
): CourseCategoriesContent {
    val courseRepository = repo.accessDataRepo()
    return courseRepository.getProgramCategoriesByID(categoryId, examId, page, true)
}
