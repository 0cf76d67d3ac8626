package com.dornerio.tbapp.repo.repositories

/**
 * The course-module repository under the name most of its callers use.
 */
typealias CourseModuleRepository = CourseModuleRepo
