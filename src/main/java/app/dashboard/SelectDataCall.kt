/*
 * Fetches select data with the repository's classes field query; throws NullPointerException when
 * userService is null.
 */
package app.dashboard

import com.dornerio.tbapp.models.testbookSelect.response.MyClassesResponse

class SelectDataCall(private val repository: DashboardRepository) {
    suspend operator fun invoke(): MyClassesResponse =
            repository.userService!!.getSelectData(repository.getClassesFieldsQuery())
}
