package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.courseCategory.CourseCategoriesContent

suspend fun courseCategoriesFetch(repo: TestBookSelectRepo, categoryId: String, examId: Long): CourseCategoriesContent {
    val courseRepository = repo.accessDataRepo()
    // Called without a page argument, unlike allCoursesCategoriesFetch.
    return courseRepository.getAllCoursesCategories(categoryId, examId)
}
