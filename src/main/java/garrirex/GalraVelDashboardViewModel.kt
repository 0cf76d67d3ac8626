/*
 * Backs a dashboard screen: loadDashboardData fetches items from the injected SuperDashboardRepo
 * and publishes Loading, then Success or Error, through dashboardData. Click callbacks from the
 * item, quick-nav and masterclass listeners are routed to one-shot SingleLiveEvent streams that
 * the screen observes. A remind tap goes through setReminder, which posts its progress on
 * reminderLiveData as results wrapped in Event2. trackReminderEvent is a separate call that
 * records a lesson's reminder state in analytics. All coroutines run in viewModelScope, so they
 * are cancelled when the ViewModel is cleared.
 */
package garrirex

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.goal.repo.SuperDashboardRepo
import com.dornerio.tbapp.repo.repositories.ClassRepository
import app.live.lesson.SingleLiveEvent
import app.network.api.MasterclassItemListener
import app.utils.MasterSeriesUtils
import app.utils2.Event2
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.LessonReminderEvent
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.bralara.postPurchase.QuickNavUIComponent
import com.dornerio.tbapp.models.bralara.postPurchase.SuperRequestBundle
import com.dornerio.tbapp.network.RequestResult
import analytics.payment.LessonEventData
import listeners.ItemClickListener
import kotlinx.coroutines.launch
import quicknav.QuickNavListener

class GalraVelDashboardViewModel(val repo: SuperDashboardRepo) :
    ViewModel(), ItemClickListener, QuickNavListener, MasterclassItemListener {

    /**
     * Last list returned by the repo; it starts empty and is replaced as a whole on each
     * successful load.
     */
    private var items: List<Any>? = ArrayList()
    val dashboardData : MutableLiveData<RequestResult<Any>> by lazy { MutableLiveData<RequestResult<Any>>() }
    val clickTag: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * Holds the most recently clicked module bundle as a plain property, not an observable; it is
     * assigned before any click event fires, so observers can read it when they react.
     */
    var purchasedCourseLiveData = PurchasedCourseModuleBundle()
        private set
    val comingSoonLiveData = SingleLiveEvent<Boolean>()
    val rescheduleInfoLiveData = SingleLiveEvent<String>()
    val quickNavLiveData = SingleLiveEvent<QuickNavUIComponent>()
    /**
     * Private mutable backing field; only the read-only reminderLiveData is exposed.
     */
    private val _reminderLiveData = MutableLiveData<Event2<RequestResult<Lesson>>>()
    val reminderLiveData: LiveData<Event2<RequestResult<Lesson>>>
        get() = _reminderLiveData

    private fun setReminder(lesson: Lesson) {
        viewModelScope.launch {
            // Loading is posted before the payload is built so progress can show at once;
            // postValue may be called from any thread.
            _reminderLiveData.postValue(Event2(RequestResult.Loading(null)))
            val request = MasterSeriesUtils.buildChildPayload(lesson._id, lesson.mcSeriesId)
            val requestBody = MasterSeriesUtils.toRequestBody(request)
            try {
                val result = ClassRepository().setReminder(requestBody)
                // The flag becomes true only when a response arrives, reports success and its
                // details mark the reminder as set; a null response clears it. The same lesson
                // object is changed and then posted back.
                lesson.reminderFlag = result?.success == true && result.details.reminderFlag
                _reminderLiveData.postValue(Event2(RequestResult.Success(lesson)))
            } catch (e: Exception) {
                // An exception from the reminder call is delivered as Error instead of escaping
                // the coroutine.
                _reminderLiveData.postValue(Event2(RequestResult.Error(e)))
            }
        }
    }

    private fun buildAnalyticsParams(
        lesson: Lesson
    ): LessonEventData {
        return LessonEventData().apply {
            // Missing ids and names fall back to "NA".
            mcSeriesId = lesson.mcSeriesId ?: "NA"
            mcSeriesName = lesson.mcSeriesName ?: "NA"
            lessonId = lesson._id ?: "NA"
            lessonName = lesson.properties.name ?: "NA"
            extraInfo = ""
            reminderStatus =
                if (lesson.reminderFlag) "Reminder set" else "Reminder reset"
            val targets = lesson.properties.targets
            // Only the first target's title is used, and only when it is non-empty; otherwise
            // targetTitle keeps the LessonEventData default.
            if (!targets.isNullOrEmpty()) {
                if (!targets[0].title.isNullOrEmpty()) {
                    targetTitle = targets[0].title!!
                }
            }
        }
    }

    fun trackReminderEvent(
        context: Context, lesson: Lesson?
    ) {
        // A null lesson sends no event.
        lesson ?: return
        val analyticsAttributes = buildAnalyticsParams(lesson)
        val event = LessonReminderEvent(analyticsAttributes)
        Analytics.trackEvent(event, context)
    }

    override fun onModuleClicked(purchasedCourseDashboardModuleBundle: PurchasedCourseModuleBundle) {
        purchasedCourseLiveData = purchasedCourseDashboardModuleBundle
        // The branches are tried in order. A coming-soon module only raises comingSoonLiveData,
        // even if it also has reschedule info. A rescheduleInfo other than the empty string comes
        // next, and only otherwise is the module's clickTag emitted.
        when {
            purchasedCourseDashboardModuleBundle.isComingSoon -> comingSoonLiveData.value = true
            purchasedCourseDashboardModuleBundle.rescheduleInfo != "" -> rescheduleInfoLiveData.value =
                purchasedCourseDashboardModuleBundle.rescheduleInfo
            else -> clickTag.value = purchasedCourseDashboardModuleBundle.clickTag
        }
    }

    fun loadDashboardData(request: SuperRequestBundle) {
        // Loading is assigned on the calling thread before the coroutine starts. Assigning value
        // needs the main thread, and viewModelScope uses the main dispatcher, so the later
        // assignments also run there.
        dashboardData.value = RequestResult.Loading("")
        viewModelScope.launch{
            try {
                // The result is copied into a mutable list and kept in items before it is
                // published.
                items = repo.getDashboardData(request).toMutableList()
                dashboardData.value = RequestResult.Success(items ?: ArrayList())
            } catch (e: Exception) {
                e.printStackTrace()
                dashboardData.value = RequestResult.Error(e)
            }
        }
    }

    override fun onComponentClicked(quickNavUIComponent: QuickNavUIComponent) {
        quickNavLiveData.value = quickNavUIComponent
    }

    override fun onSuperGroupClicked(item: MCSuperGroup, position: Int) {

    }

    override fun onViewMoreItemViewTypeClicked() {

    }

    override fun onScheduleCtaClicked() {

    }

    /**
     * Entry point for reminders: a remind tap on a lesson starts the request.
     */
    override fun onRemind(item: Lesson) {
        this.setReminder(item)
    }
}
