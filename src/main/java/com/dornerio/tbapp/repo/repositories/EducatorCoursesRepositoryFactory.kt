package com.dornerio.tbapp.repo.repositories

/**
 * Each invoke() builds a new EducatorCoursesRepository; nothing is cached between calls.
 */
internal object EducatorCoursesRepositoryFactory : () -> EducatorCoursesRepository {
    override fun invoke(): EducatorCoursesRepository = EducatorCoursesRepository()
}
