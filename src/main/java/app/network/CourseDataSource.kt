package app.network

import emicourse.EmiCourse

/**
 * Suspending lookups that return an EmiCourse for a goal, optionally narrowed by tab.
 */
interface CourseDataSource {
    suspend fun fetchCourses(goalId: String, tabId: String?, showAll: String): EmiCourse
    suspend fun fetchGoal(goalId: String): EmiCourse
}
