/*
 * Fetches one page of course categories for a category and exam by delegating to the repository
 * returned by accessDataRepo.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.courseCategory.CourseCategoriesContent

suspend fun allCoursesCategoriesFetch(
    repo: TestBookSelectRepo,
    categoryId: String,
    examId: Long,
    page: Int
): CourseCategoriesContent {
    val courseRepository = repo.accessDataRepo()
    return courseRepository.getAllCoursesCategories(categoryId, examId, page)
}
