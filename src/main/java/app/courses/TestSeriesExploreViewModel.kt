/*
 * Holds the state of the test-series explore screen as LiveData: fetchExploreTestSeries fills
 * exploreResult with Loading, then Success or Error, and fetchNotificationCount does the same for
 * notificationResult. Taps on live panel items arrive through onPanelDataUpdated, which either
 * registers the test over RxJava or hands the item to the start, check or view-result stream. A
 * successful registration rebuilds the loaded explore list, so it relies on exploreResult already
 * holding Success. Coupon taps become payload-free events, and onCleared drops any pending
 * registration subscription.
 */
package app.courses

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.LivePanelCallback
import com.dornerio.tbapp.models.events.EventGsonTBPass
import com.dornerio.tbapp.models.livePanel.model.LivePanelDataWrapper
import com.dornerio.tbapp.models.livePanel.model.LivePanelWrapper
import com.dornerio.tbapp.models.livePanel.model.LiveStatusConstants
import com.dornerio.tbapp.models.mockTest.TestPassCouponItem
import com.dornerio.tbapp.models.notification.NotificationCountResponse
import com.dornerio.tbapp.models.testSeries.cylaTix.TestCategoryData
import com.dornerio.tbapp.network.RequestResult
import app.dashboard.ExploreTestSeriesRepository
import app.install.DataCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import app.live.lesson.SingleLiveEvent
import app.mocktest.listeners.CouponActionListener

class TestSeriesExploreViewModel internal constructor(private val exploreTestSeriesRepo: ExploreTestSeriesRepository) :
        ViewModel(), LivePanelCallback, CouponActionListener {


    val exploreResult = MutableLiveData<RequestResult<Any>>()
    val liveTestResult = MutableLiveData<RequestResult<Any>>()

    val notificationResult = MutableLiveData<RequestResult<Any>>()

    val startLiveTest = MutableLiveData<LivePanelDataWrapper>()
    val checkLiveTest = MutableLiveData<LivePanelDataWrapper>()

    val viewResultLiveTest = MutableLiveData<LivePanelDataWrapper>()

    val couponDismissEvent = SingleLiveEvent<Any>()

    val couponBuyEvent = SingleLiveEvent<Any>()

    val selectedCategory = MutableLiveData<TestCategoryData>()

    private val compositeDisposable = CompositeDisposable()

    private fun postExploreError(e: Throwable) {
        exploreResult.value = RequestResult.Error(e)
    }

    private fun postExploreSuccess(data: Any) {
        exploreResult.value = RequestResult.Success(data)
    }

    private fun postLiveTestError(e: Throwable) {
        liveTestResult.value = RequestResult.Error(e)
    }


    // Rebuilds the live panel in the explore list with the registered item marked as registered
    private fun updateLivePanelStatus(data: Any, registeredPosition: Int) {

        // Assumes the explore list has already loaded. In the Loading or Error state nothing is
        // updated.
        val previousData = exploreResult.value as? RequestResult.Success<Any?> ?: return
        // Copies the current items into a new list so exploreResult gets a new value instead of
        // having its old list changed; the cast expects the Success payload to be a MutableList.
        val allData = arrayListOf<Any>()

        (previousData.data as MutableList<Any>).forEach {
            allData.add(it)
        }

        val  livePanelList = allData.filterIsInstance<LivePanelWrapper>()

        // first() throws when the list holds no LivePanelWrapper, and only the first panel wrapper
        // is ever updated.
        val oldData = livePanelList.first().copy()

        val newData = arrayListOf<LivePanelDataWrapper>()

        // Each entry is rebuilt field by field, so newData holds new objects and only the
        // registered one gets a changed status.
        oldData.livePanelList.forEach { old ->
            newData.add(
                    LivePanelDataWrapper(old.id, old.title, old.startTime, old.endTime, old.currentTIme,
                            old.availableTill, old.courseID, old.liveTest, old.type, old.status,
                            old.isAnalysisGenerated, old.analysisAfter)
            )
        }

        // registeredPosition must lie inside the panel list; for position 2 in a list of four,
        // only the third entry becomes REGISTERED.
        newData[registeredPosition] = newData[registeredPosition].copy(status = LiveStatusConstants.REGISTERED)


        // indexOf matches by equals, not identity, so the copy made above finds the original panel
        // only if LivePanelWrapper's equals compares contents.
        allData[allData.indexOf(oldData)] = LivePanelWrapper(newData)



        postExploreSuccess(allData)

    }


    private fun registerLiveTest(liveTest: LivePanelDataWrapper, position: Int) {
        // The type string is picked by liveTest.liveTest.isTypeQuiz; the request runs on the io
        // scheduler and its result is observed on the main thread, where setting a LiveData value
        // is allowed.
        compositeDisposable.add(exploreTestSeriesRepo.registerLiveTest(liveTest.id, if (liveTest.liveTest.isTypeQuiz) "renroVel" else "liveTest")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The explore list is updated before liveTestResult is set, so observers of
                    // the result already see the REGISTERED status.
                    updateLivePanelStatus(it, position)
                    liveTestResult.value = RequestResult.Success(liveTest)
                }, { postLiveTestError(it) }))
    }

    fun fetchNotificationCount() {
        notificationResult.value = RequestResult.Loading(Any())

        viewModelScope.launch {
            notificationResult.value = try {
                val response: NotificationCountResponse? = exploreTestSeriesRepo.getNotificationCount()
                // A null response, or one whose success is not true, becomes an Error holding a
                // bare Exception with no message.
                if (response?.success == true) {
                    RequestResult.Success(response)
                } else {
                    RequestResult.Error(Exception())
                }
            } catch (e: Exception) {
                RequestResult.Error(e)
            }
        }
    }

    fun fetchExploreTestSeries() {
        exploreResult.value = RequestResult.Loading("")

        // viewModelScope runs this block on the main thread, which the direct value assignments in
        // postExploreSuccess and postExploreError need.
        viewModelScope.launch {
            try {
                postExploreSuccess(exploreTestSeriesRepo.getExploreTestSeries())

            } catch (e: Exception) {
                postExploreError(e)
            }
        }
    }

    fun setSelectedCategory(categoryData: TestCategoryData){
        selectedCategory.value = categoryData
    }

    override fun onPanelDataUpdated(liveTest: LivePanelDataWrapper, index: Int) {
        // Statuses other than these four are ignored; only REGISTER makes a network call, and the
        // others just publish the item for the screen.
        when (liveTest.status) {
            LiveStatusConstants.REGISTER -> registerLiveTest(liveTest, index)
            LiveStatusConstants.START -> startLiveTest.value = liveTest
            LiveStatusConstants.CHECK -> checkLiveTest.value = liveTest
            LiveStatusConstants.VIEW_RESULT -> viewResultLiveTest.value = liveTest
        }
    }

    /**
     * Both coupon handlers ignore the view and the coupon and emit an empty object, so the events
     * carry no data.
     */
    override fun onCouponPrimaryClick(view: View, coupon: TestPassCouponItem) {
        couponBuyEvent.value = Any()
    }

    override fun onCouponSecondaryClick(view: View, coupon: TestPassCouponItem) {
        couponDismissEvent.value = Any()
    }

    fun loadTestPassEvent(callback: DataCallback<EventGsonTBPass>, context : Context){
        exploreTestSeriesRepo.loadTestPassEvent(callback, context)
    }


    /** Asks the screen to open the coupon dialog. */
    val applyCouponClick = SingleLiveEvent<Any>()

    /** Asks the screen to show its pass list again without the coupon rows. */
    val resetPassListEvent = SingleLiveEvent<Any>()

    override fun onCleared() {
        // Clearing here disposes a pending registration, so its callback cannot touch LiveData
        // after the ViewModel is gone.
        compositeDisposable.clear()
        super.onCleared()
    }
}
