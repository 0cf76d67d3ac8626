/*
 * Fetches the student's goal subscriptions on the IO dispatcher.
 */
package testpromoservice

import app.network.api.StudentApi
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubData
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext

/**
 * Asks the server which goals the student holds a subscription to.
 */
class TestPromoService : BaseRepository() {
    private val studentService = getRetrofit().create(StudentApi::class.java)

    suspend fun getGoalSubscriptions(): List<GoalSubData> = withContext(ioDispatcher) {
        // The projection asks only for goalSubsData; a response without data or without that list
        // gives an empty list.
        studentService.getAsyncStudent(projection = "{\"goalSubsData\":1}").data?.goalSubsData ?: emptyList()
    }
}
