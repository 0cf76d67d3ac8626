package sections

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the test series sections screen and its pages: the screen sets true once a purchase
 * completes, so the pages that observe it reload with the new access.
 */
class TestSeriesSectionsSharedViewModel : ViewModel() {

    private val events = MutableLiveData<Boolean>()

    fun getEvents(): MutableLiveData<Boolean> = events
}
