/*
 * Returns the entity counts from the goal dashboard service without changing them.
 */
package app.dashboard

import com.dornerio.tbapp.models.dashboard.ProductNumbers

class ProductNumbersCall(private val repository: DashboardRepository) {
    suspend operator fun invoke(): ProductNumbers =
            repository.goalDashboardService.getEntityCounts()
}
