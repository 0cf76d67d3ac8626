/*
 * Fetches slug details for the slug given at construction, so each slug needs its own instance.
 */
package app.dashboard

import com.dornerio.tbapp.models.course.ClassesSlugDetails

class TestSeriesSlugCall(private val repository: DashboardRepository, private val slug: String) {
    suspend operator fun invoke(): ClassesSlugDetails =
            repository.dashboardService.getClassesSlugDetails(slug)
}
