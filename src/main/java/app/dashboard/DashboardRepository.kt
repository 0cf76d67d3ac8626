package app.dashboard

import kotlinx.coroutines.CoroutineScope

class DashboardRepository {
    class PostRefLinkCoroutine(private val repository: DashboardRepository,
                               private val refLink: String) {
        /**
         * Each call sends the same refLink fixed at construction.
         */
        suspend fun invoke(scope: CoroutineScope) {
            repository.userService.updateRefLink(refLink)
        }
    }
}
