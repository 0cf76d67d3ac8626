/*
 * Holds LiveData state shared by several observers: a page tab sequence, group list data, and
 * signals for selection, update requests and expiry clicks. Both fetches run in viewModelScope and
 * report progress as Loading, Success or Error results. Group data arrives as a flow, and each
 * collected payload is published to three holders at once. Expiry callbacks arrive through the
 * ExpiryClickListener interface and are wrapped in Event2 before posting.
 */
package app.galravel.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.goal.repo.GalraVelRepo
import app.utils2.Event2
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubExpiryDataModel
import com.dornerio.tbapp.models.bralara.postPurchase.SuperRequestBundle
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.zaltetia.listener.ExpiryClickListener

/**
 * Shared state for the purchased super pages: page component sequence, group data and selection signals.
 */
class GalraVelSharedViewModel(
    val repository: GalraVelRepo
) : ViewModel(), ExpiryClickListener {

    /** State for the page component sequence fetch */
    val pageResult = MutableLiveData<RequestResult<Any>>()
    /**
     * Set to true instead of a Success when the fetched tab list is empty.
     */
    val emptyState = MutableLiveData<Boolean>()

    /** State for group data fetch */
    val groupsResult by lazy { MutableLiveData<Event2<RequestResult<Any>>>() }

    val groupsMirrorResult by lazy { MutableLiveData<Event2<RequestResult<Any>>>() }

    val groupsSecondaryResult by lazy { MutableLiveData<Event2<RequestResult<Any>>>() }

    val selectedIndex = MutableLiveData<Event2<Int>>()
    /**
     * Holds a plain Boolean rather than an Event2, so a new observer sees the last value set.
     */
    val updateRequested = MutableLiveData<Boolean>()
    var subExpiryData = MutableLiveData<Event2<GoalSubExpiryDataModel>>()
        private set
    var subExpiryUpdates = MutableLiveData<Event2<GoalSubExpiryDataModel>>()
        private set

    fun fetchPageSequence() {
        viewModelScope.launch {
            try {
                pageResult.value = RequestResult.Loading("")
                val tabList = repository.getSuperTabSequence()
                // With an empty list, pageResult keeps the Loading value set above and only
                // emptyState changes.
                if (tabList.isEmpty()) {
                    emptyState.value = true
                } else {
                    pageResult.value = RequestResult.Success(tabList)
                }
            } catch (e: Exception) {
                pageResult.value = RequestResult.Error(e)
            }
        }
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex.value = Event2(index)
    }

    fun requestUpdate() {
        updateRequested.value = true
    }

    /**
     * A clicked expiry item goes to subExpiryUpdates, while an expired subscription goes to
     * subExpiryData.
     */
    override fun onExpiryClicked(item: GoalSubExpiryDataModel) {
        subExpiryUpdates.value = Event2(item)
    }

    override fun onSubscriptionExpiredClicked(expiry: GoalSubExpiryDataModel) {
        subExpiryData.value = Event2(expiry)
    }

    fun fetchGroups(request: SuperRequestBundle) {
        viewModelScope.launch {
            // onStart posts Loading before the first item, and catch turns an upstream exception
            // into Error instead of cancelling the coroutine.
            repository.getGroupListData(request)
                .onStart { groupsResult.value = Event2(RequestResult.Loading("")) }
                .catch { ex -> groupsResult.value = Event2(RequestResult.Error(ex)) }
                .collect { payload ->
                    groupsResult.value = Event2(RequestResult.Success(payload))
                    // The same payload is posted to all three holders, each wrapped in its own
                    // Event2 instance.
                    groupsMirrorResult.value = Event2(RequestResult.Success(payload))
                    groupsSecondaryResult.value = Event2(RequestResult.Success(payload))
                }
        }
    }
}
