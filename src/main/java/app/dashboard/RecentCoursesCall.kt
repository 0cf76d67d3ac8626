/*
 * Fetches the classes for the goal id given at construction, passing an empty string, true and a
 * fixed 2.
 */
package app.dashboard

import com.dornerio.tbapp.models.testbookSelect.response.MyClassesResponse

class RecentCoursesCall(private val repository: DashboardRepository, private val goalId: String) {
    suspend operator fun invoke(): MyClassesResponse =
            repository.superCommonService.getMyClasses(goalId, "", true, 2)
}
