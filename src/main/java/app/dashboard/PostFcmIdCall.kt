/*
 * Sends the FCM id given at construction to the dashboard service and returns nothing.
 */
package app.dashboard

class PostFcmIdCall(private val repository: DashboardRepository, private val fcmId: String) {
    suspend  operator fun invoke() {
        repository.dashboardService.updateFcmId(fcmId)
    }
}
