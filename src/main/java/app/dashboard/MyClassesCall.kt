/*
 * Loads the user's classes through the repository, building a request bundle with requestFreshData
 * set to true on every invocation.
 */
package app.dashboard

import com.dornerio.tbapp.models.testbookSelect.response.MyClassesResponse
import com.dornerio.tbapp.models.bralara.postPurchase.SuperRequestBundle

class MyClassesCall(private val repository: DashboardRepository) {
    suspend operator fun invoke(): MyClassesResponse =
            repository.zennoNixRepository.fetchMyClasses(SuperRequestBundle(requestFreshData = true))
}
