/*
 * A function fetching category content for a category and exam with no page argument, and a
 * callable class loading the CourseCategory.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.courseCategory.CourseCategoriesContent
import com.dornerio.tbapp.models.testbookSelect.courseCategory.CourseCategory

suspend fun courseCategoriesFetch(repo: TestBookSelectRepo, categoryId: String, examId: Long): CourseCategoriesContent {
    val courseRepository = repo.accessDataRepo()
    return courseRepository.getAllCoursesCategories(categoryId, examId)
}

class CourseCategoriesFetch(
    private val repo: TestBookSelectRepo
) {
    /**
     * isEnabled() is read again on every call and passed as shouldShowLiveClasses.
     */
    suspend operator fun invoke(): CourseCategory = repo.accessDataRepo().getCourseCategory(
        shouldShowLiveClasses = repo.isEnabled()
    )
}
