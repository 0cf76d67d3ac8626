/*
 * Declares loading of courses for a goal, plus popular and free course lists capped by a limit.
 */
package courses.repository

interface CoursesDataSource {
    suspend fun loadCourses(goalId: String): List<Any>
    fun getPopularCourses(limit: Int): List<Any>
    fun getFreeCourses(limit: Int): List<Any>
}
