/*
 * Fetches the course category by passing the repository's isEnabled flag to fetchTsgClasses on its
 * data repository.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.testbookSelect.courseCategory.CourseCategory

class CourseCategoryFetch(private val repo: TestBookSelectRepo) {
    suspend operator fun invoke(): CourseCategory {
        return repo.accessDataRepo().fetchTsgClasses(repo.isEnabled())
    }
}
