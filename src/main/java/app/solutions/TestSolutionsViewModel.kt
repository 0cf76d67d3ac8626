package app.solutions

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.utils2.Event2

/**
 * The solutions screen's own state beside TestSolutionSharedViewModel: the one-time requests to
 * close the overlay the screen shows over its list.
 */
class TestSolutionsViewModel(private val resources: Resources) : ViewModel() {

    /** Each event carries true when the overlay is to close; it is handled once. */
    val overlayCloseEvent = MutableLiveData<Event2<Boolean>>()
}
