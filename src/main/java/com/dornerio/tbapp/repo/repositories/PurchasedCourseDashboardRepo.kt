package com.dornerio.tbapp.repo.repositories

/**
 * The purchased-course dashboard repository is ModuleDownloadRepository: same constructor
 * (resources, isSkillCourse) and the members its fetchers and view models read.
 */
typealias PurchasedCourseDashboardRepo = ModuleDownloadRepository
