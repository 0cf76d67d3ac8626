/*
 * Fetches slug details from the dashboard service, always with the fixed slug "classes".
 */
package app.dashboard

import com.dornerio.tbapp.models.course.ClassesSlugDetails

class ClassesSlugCall(private val repository: DashboardRepository) {
    suspend operator fun invoke(): ClassesSlugDetails =
            repository.dashboardService.getClassesSlugDetails("classes")
}
