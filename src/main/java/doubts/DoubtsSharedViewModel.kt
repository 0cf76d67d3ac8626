package doubts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The doubts screen's activity-scoped state that its lists share with the screen around them:
 * whether the list is being dragged, whether the filter is active, that a next page was asked for
 * and that a filtered load is running.
 */
class DoubtsSharedViewModel : ViewModel() {
    private val scrollingState = MutableLiveData<Boolean>()
    private val filterVisibility = MutableLiveData<Boolean>()
    private val paginationEvent = MutableLiveData<Boolean>()
    private val filterLoader = MutableLiveData<Boolean>()

    fun getScrollingState(): MutableLiveData<Boolean> = scrollingState

    fun getFilterVisibility(): MutableLiveData<Boolean> = filterVisibility

    fun getPaginationEvent(): MutableLiveData<Boolean> = paginationEvent

    fun getFilterLoader(): MutableLiveData<Boolean> = filterLoader
}
