package testpromo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.utils2.Event2
import kotlinx.coroutines.launch
import testpromorepo.TestPromoRepository

/**
 * Decides where a test picked on a goal page leads: into the test series when the student holds
 * the goal, otherwise to the goal's subscription sheet.
 */
class TestPromoViewModel(private val repository: TestPromoRepository) : ViewModel() {

    /** True when the subscription sheet must open; the observer sets it back to false. */
    val openSubscriptionSheet = MutableLiveData<Boolean>()

    /** The id of the test series to open. */
    val openTestSeries = MutableLiveData<Event2<String>>()

    /** A failed check opens the subscription sheet too, since access was not confirmed. */
    fun onTestSeriesSelected(goalId: String, testSeriesId: String) {
        viewModelScope.launch {
            val subscribed = try {
                repository.hasActiveSubscription(goalId)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            if (subscribed) {
                openTestSeries.value = Event2(testSeriesId)
            } else {
                openSubscriptionSheet.value = true
            }
        }
    }
}
