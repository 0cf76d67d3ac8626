package app.network

import emicourse.CourseResponse2

interface CourseDataSource {
    /**
     * tabId may be null, and showAll is passed as a string.
     */
    suspend fun fetchCourses(goalId: String, tabId: String?, showAll: String): CourseResponse2
    suspend fun fetchGoal(goalId: String): CourseResponse2
}
