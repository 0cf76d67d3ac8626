/*
 * Backs a goal landing screen by loading a component sequence and then page data through the
 * landing repository, and keeping the loaded response as the shared state that goalId, goalTitle
 * and the filter handlers read. Results, click triggers and analytics attribute objects go out
 * through many MutableLiveData fields that the fragment observes, several also exposed under a
 * second name further down. Network work runs in viewModelScope coroutines whose exceptions are
 * caught inside them, and analytics go to Analytics.trackEvent. initialize must run before any
 * method that reads appContext, and loadGoal must run before fetchLandingData so that the selected
 * goal is set. The subscription path runs from loadGoal to subscriptionsResult, then back through
 * processSubscriptions into the two expiry callbacks.
 */
package diffcallback

import android.content.Context
import analytics.payment.CallbackRequestedAttributes
import analytics.payment.ProductTypeMapper
import analytics.payment.ZalteTiaCategoryClickedAttributes
import analytics.payment.ZalteTiaCurriculumDownloadedAttributes
import analytics.payment.ZalteTiaGlobalEventAttributes
import analytics.payment.ZalteTiaLandingPageAttributes
import analytics.payment.ZalteTiaReadMoreAttributes
import analytics.payment.ZalteTiaTestSeriesTappedAttributes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.goal.repo.SuperCommonRepo
import app.goal.repo.ObreDexLandingRepo
import app.utils2.Event2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CategoryClickedEvent
import com.dornerio.tbapp.analytics.analytics_events.LandingPageViewedEvent
import com.dornerio.tbapp.analytics.analytics_events.LiveClassClickedEvent
import com.dornerio.tbapp.analytics.analytics_events.ZalteTiaReadMoreClickedEvent
import com.dornerio.tbapp.analytics.analytics_events.TestSeriesTappedEvent
import com.dornerio.tbapp.analytics.analytics_events.ZaltetiaCallbackRequestedEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaLiveClassClickedEventAttributes
import com.dornerio.tbapp.base_bralara.BaseObreDexModule
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.MasterclassSeries
import com.dornerio.tbapp.models.misc.UIComponent
import com.dornerio.tbapp.models.galveVan.response.Subject
import com.dornerio.tbapp.models.bralara.ObreDexLanding.AboutTheGoalItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.ComponentClickedData
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SuperCurriculumItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinResponse
import com.dornerio.tbapp.models.bralara.goalpage.GoalRequestCallback
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubExpiryDataModel
import com.dornerio.tbapp.models.bralara.recentlyViewed.VideoClickedBundle
import com.dornerio.tbapp.models.bralara.tag_stats.TagStats
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import io.reactivex.disposables.Disposable
import goal.testseries.SelbeBexListItemModel
import kotlinx.coroutines.launch
import app.zaltetia.listener.ExpiryClickListener
import velrivio.GoalEnrollmentException
import app.download.DateFormatter
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubData
import goalrepo.GoalRepository
import testpromorepo.TestPromoRepository
import testpromoservice.TestPromoService

/**
 * Implements ExpiryClickListener, and processSubscriptions also calls both of its callbacks
 * directly to raise the renewal sheet.
 */
class SyriLinViewModel : ViewModel(), ExpiryClickListener {

    private var disposable: Disposable? = null

    /**
     * Filled only by postZalteTiaExamEvent and also observed as sectionAttributes.
     */
    val examEventLiveData = MutableLiveData<ProductTypeMapper>()

    /**
     * Wrapped in Event2 so each expiry click is delivered as its own event.
     */
    override fun onExpiryClicked(goalSubExpiryDataModel: GoalSubExpiryDataModel) {
        goalSubExpiryPrimaryLive.value = Event2(goalSubExpiryDataModel)
    }
    /**
     * Posts to a LiveData separate from onExpiryClicked, so the fragment can tell another goal's
     * expired subscription (otherGoalExpiry) from the current goal's (currentGoalExpiry).
     */
    override fun onSubscriptionExpiredClicked(goalSubExpiryDataModel: GoalSubExpiryDataModel) {
        goalSubExpirySecondaryLive.value = Event2(goalSubExpiryDataModel)
    }

    private var testSeries: TestSeries? = null

    /**
     * Built from the loaded goal, so goal "X" gives examName "ZalteTiaExam-X". Before page data
     * has loaded, examName is "ZalteTiaExam-" and productId is "". Called for curriculum items of
     * type 2.
     */
    private fun postZalteTiaExamEvent() {
        val zalteTiaExamEvent = ProductTypeMapper()
        zalteTiaExamEvent.examName = "ZalteTiaExam-" + goalTitle
        zalteTiaExamEvent.productType = "ZalteTia"
        zalteTiaExamEvent.productId = goalId
        zalteTiaExamEvent.productName = goalTitle
        examEventLiveData.value = zalteTiaExamEvent
    }

    private var masterclassSeries: MasterclassSeries? = null

    fun getMasterclassSeries(): MasterclassSeries? = masterclassSeries

    /**
     * Written only on a successful loadPageData or fetchLandingData. Filter results are published
     * but never stored back here, so every filter click starts again from the page as loaded.
     */
    private var landingResponse: SyriLinResponse? = null

    /**
     * Recomputed on each read from landingResponse, and "" until page data has loaded.
     */
    val goalId: String get() = landingResponse?.goalId ?: ""
    val goalTitle: String get() = landingResponse?.goalTitle ?: ""

    val goalEventLiveData = MutableLiveData<ZalteTiaCurriculumDownloadedAttributes>()
    val globalEventLiveData = MutableLiveData<ZalteTiaGlobalEventAttributes>()

    /**
     * Uses the same "ZalteTiaExam-" screen format as postZalteTiaExamEvent, and is called for
     * curriculum items of type 1.
     */
    private fun postGoalEvent() {
        val tbGoalEvent = ZalteTiaCurriculumDownloadedAttributes()
        tbGoalEvent.screen = "ZalteTiaExam-" + goalTitle
        tbGoalEvent.productId = goalId
        tbGoalEvent.productName = goalTitle
        goalEventLiveData.value = tbGoalEvent
    }

    /**
     * Posts the lead without waiting for a result, using the mobile number stored in
     * MySharedPreferences. A failure is only printed and leaves no LiveData changed.
     */
    private fun postSuperFaqClicked() {
        viewModelScope.launch {
            try {
                repository.postFAQClickedLeadAPI(goalId, MySharedPreferences.getMobile())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reports the id and title passed in, not the loaded goal, so the event carries whatever goal
     * the join click names.
     */
    private fun sendLandingPageAnalytics(goalId: String, goalTitle: String) {
        val zalteTiaLandingPageAttributes = ZalteTiaLandingPageAttributes()
        zalteTiaLandingPageAttributes.productId = goalId
        zalteTiaLandingPageAttributes.productName = goalTitle
        zalteTiaLandingPageAttributes.screen = "ZalteTia Landing Page"
        Analytics.trackEvent(LandingPageViewedEvent(zalteTiaLandingPageAttributes), appContext)
    }

    /**
     * Posts the lead without waiting for a result and prints any failure. onAboutTheGoalSelected
     * triggers it.
     */
    private fun postReadMoreLead() {
        viewModelScope.launch {
            try {
                repository.postReadMoreClickedLeadAPI(goalId, MySharedPreferences.getMobile())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Set only through onAboutTheGoalSelected, and null until the first selection.
     */
    var aboutTheGoal: AboutTheGoalItem? = null
        private set
    private val repository = ObreDexLandingRepo()
    /**
     * Must be assigned before sendLandingPageAnalytics or onDrariRoClicked runs. Reading it
     * unset throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context

    /**
     * Written by loadGoal and read by fetchLandingData as the goal whose page data is requested.
     */
    var selectedGoalId: String = ""
    var selectedGoalTitle: String = ""

    /**
     * Set to true when a load finds an empty component sequence, and also observed as
     * refreshEvent.
     */
    private val _emptyState = MutableLiveData<Boolean>()
    val emptyState: MutableLiveData<Boolean> get() = _emptyState

    /**
     * Takes its Context from the caller instead of appContext, so it works even before initialize
     * has run. The screen name is the caller's.
     */
    fun trackGoalScreenViewed(goalId: String, goalTitle: String, screen: String, context: Context) {
        val zalteTiaReadMoreAttributes = ZalteTiaReadMoreAttributes()
        zalteTiaReadMoreAttributes.productId = goalId
        zalteTiaReadMoreAttributes.productName = goalTitle
        zalteTiaReadMoreAttributes.screen = screen
        Analytics.trackEvent(
            ZalteTiaReadMoreClickedEvent(zalteTiaReadMoreAttributes),
            context
        )
    }
    fun trackCategoryClicked(
        goalTitle: String,
        category: String,
        clickText: String,
        pos: String,
        context: Context,
    ) {
        val zalteTiaCategoryClickedAttributes = ZalteTiaCategoryClickedAttributes()
        zalteTiaCategoryClickedAttributes.category = category
        zalteTiaCategoryClickedAttributes.clickText = clickText
        // Uses a tilde separator, so goal "X" is reported as "ZalteTiaExam~X". The screen
        // strings elsewhere use "ZalteTiaExam-".
        zalteTiaCategoryClickedAttributes.productName = "ZalteTiaExam~" + goalTitle
        zalteTiaCategoryClickedAttributes.enrollmentStatus = "UnEnrolled"
        zalteTiaCategoryClickedAttributes.position = pos
        Analytics.trackEvent(
            CategoryClickedEvent(zalteTiaCategoryClickedAttributes),
            context
        )
    }

    /**
     * isPaid goes out as the string "false", and the screen is fixed to the landing page whatever
     * screen the tap came from.
     */
    fun trackTestSeriesTapped(
        gId: String,
        gName: String,
        tId: String,
        tName: String,
        context: Context,
    ) {
        val zalteTiaTestSeriesTappedAttributes = ZalteTiaTestSeriesTappedAttributes()
        zalteTiaTestSeriesTappedAttributes.goalId = gId
        zalteTiaTestSeriesTappedAttributes.goalName = gName
        zalteTiaTestSeriesTappedAttributes.isPaid = "false"
        zalteTiaTestSeriesTappedAttributes.screen = "ZalteTia Landing Page"
        zalteTiaTestSeriesTappedAttributes.testSeriesId = tId
        zalteTiaTestSeriesTappedAttributes.testSeriesName = tName
        Analytics.trackEvent(TestSeriesTappedEvent(zalteTiaTestSeriesTappedAttributes), context)
    }

    /**
     * Holds Loading, then Success with the sequence, or Error. An empty sequence leaves it at
     * Loading and signals emptyState instead.
     */
    private val _pageSequenceResult = MutableLiveData<RequestResult<out Any>>()
    val pageSequenceResult: MutableLiveData<RequestResult<out Any>> get() = _pageSequenceResult

    private val _pageDataResult = MutableLiveData<RequestResult<out Any>>()
    val pageDataResult: MutableLiveData<RequestResult<out Any>> get() = _pageDataResult

    private val _curriculumLiveData = MutableLiveData<Event2<SuperCurriculumItem>>()
    val curriculumLiveData: MutableLiveData<Event2<SuperCurriculumItem>> get() = _curriculumLiveData

    /**
     * Fetches only the sequence; the caller then passes it on to loadPageData. fetchLandingData
     * does both steps in one coroutine.
     */
    fun loadPageComponentSequence() {
        viewModelScope.launch {
            try {
                _pageSequenceResult.value = RequestResult.Loading(data = "")
                val response = repository.getLandingPageComponentSequence()
                when {
                    response.isEmpty() -> {
                        _emptyState.value = true
                        return@launch
                    }
                    else -> {
                        _pageSequenceResult.value = RequestResult.Success(data = response)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _pageSequenceResult.value = RequestResult.Error(error = e)
            }
        }
    }

    /**
     * Emits no Loading state. landingResponse is stored before Success is posted, so observers
     * that read goalId or goalTitle while the value is dispatched already see the new goal.
     */
    fun loadPageData(goalId: String, sequence: List<UIComponent>) {
        viewModelScope.launch {
            try {
                val response = repository.getPageData(goalId, sequence)
                landingResponse = response
                _pageDataResult.value = RequestResult.Success(response)
            } catch (e: Exception) {
                _pageDataResult.value = RequestResult.Error(error = e)
            }
        }
    }

    /**
     * Each known type fetches the repository's theme map and looks up the same key, so
     * "courses_light" returns map["courses_light"]. An unknown type such as "courses", or a key
     * missing from the map, returns "".
     */
    fun getThemeIconUrl(type: String): String {
        return when (type) {
            "study_notes_dark" -> repository.getThemeImageUrls()["study_notes_dark"] ?: ""
            "test_series_dark" -> repository.getThemeImageUrls()["test_series_dark"] ?: ""
            "courses_dark" -> repository.getThemeImageUrls()["courses_dark"] ?: ""
            "live_series_dark" -> repository.getThemeImageUrls()["live_series_dark"] ?: ""

            "study_notes_light" -> repository.getThemeImageUrls()["study_notes_light"] ?: ""
            "test_series_light" -> repository.getThemeImageUrls()["test_series_light"] ?: ""
            "courses_light" -> repository.getThemeImageUrls()["courses_light"] ?: ""
            "live_series_light" -> repository.getThemeImageUrls()["live_series_light"] ?: ""
            else -> ""
        }
    }

    /**
     * Returns null until setTestSeries has stored a series.
     */
    fun buildTestSeriesSummary(): SelbeBexListItemModel? {
        val series = testSeries

        return series?.let {
            val quizTypesList = mutableListOf<String>()

            // Summarises at most the first four sections
            for (index in 0..3) {
                // Skips indices past the end, so a series with two sections yields a list of two
                // entries.
                if (index < it.details.sections.size) {
                    val section = it.details.sections[index]
                    // Each entry is the section's total test count followed by its name, so 3 paid
                    // and 2 free tests in section "Mock" give "5 Mock".
                    quizTypesList.add(
                        "${section.paidTestCount + section.freeTestCount} ${section.name}"
                    )
                }
            }

            // The total test count is passed as a string, together with the id, name, section
            // summaries and icon.
            SelbeBexListItemModel(
                it.details.id,
                it.details.name,
                it.details.totalTestCount.toString(),
                quizTypesList,
                it.details.icon
            )
        }
    }

    /**
     * Raises aboutGoalTrigger, stores the item for the fragment and posts the read-more lead.
     */
    fun onAboutTheGoalSelected(aboutTheGoalItem: AboutTheGoalItem) {
        aboutTheGoalLive.value = true
        this.aboutTheGoal = aboutTheGoalItem
        postReadMoreLead()
    }

    /**
     * Also observed as goalClicked.
     */
    val joinGoalClicked = MutableLiveData<ComponentClickedData>()
    /**
     * Used for the join-goal lead and for posting the selected goal.
     */
    val goalLeadRepository = SuperCommonRepo()
    /**
     * Publishes the click, logs a landing page view for the given goal (which needs appContext)
     * and posts the join lead, in that order.
     */
    fun onJoinGoalClicked(goalId: String, goalName: String) {
        joinGoalClicked.value = ComponentClickedData(goalId, goalName)
        sendLandingPageAnalytics(goalId, goalName)
        postJoinGoalLead(goalId)
    }

    /**
     * Wrapped in Event2 and observed as requestCallback.
     */
    fun postGoalRequestCallback(goalRequestCallback: GoalRequestCallback) {
        goalRequestCallbackLive.value = Event2(goalRequestCallback)
    }

    /**
     * Posts the download with empty product type and id, so only goalId identifies it. Item type 1
     * posts curriculum-downloaded attributes, type 2 posts exam attributes, and any other type
     * posts neither. The item itself always goes out as an Event2 on curriculumDownload.
     */
    fun onCurriculumItemClicked(syriLinDownloadCurriculumItem: SuperCurriculumItem, type: String) {
        postDownloadCurriculum("", "", goalId)
        when (syriLinDownloadCurriculumItem.type) {
            1 -> postGoalEvent()
            2 -> postZalteTiaExamEvent()
        }
        _curriculumLiveData.value = Event2(syriLinDownloadCurriculumItem)
    }

    /**
     * loadingLive is also observed as scrollToBottom; the FAQ lead is posted after it is set.
     */
    fun onFaqClicked() {
        loadingLive.value = true
        postSuperFaqClicked()
    }

    /**
     * Does nothing until page data has loaded. "master_series" results go to filteredLandingLive,
     * "classes" results go to landingResponseLive, and any other type is ignored. If the
     * repository call fails, neither LiveData changes.
     */
    fun onFilterClicked(tagStats: TagStats, type: String) {
        if (landingResponse != null) {
            viewModelScope.launch {
                try {
                    if (type == "master_series") {
                        val updatedResponse = repository.onMasterSeriesFilterClicked(
                            landingResponse!!,
                            tagStats
                        )
                        filteredLandingLive.value = updatedResponse
                    } else if (type == "classes") {
                        val updatedResponse = repository.onClassesFilterClicked(
                            landingResponse!!,
                            tagStats,
                            goalId
                        )
                        landingResponseLive.value = updatedResponse
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    companion object {
        const val ITEM_LIMIT = 5
    }

    /**
     * The screen is fixed to "ZalteTiaGlobal" and the product comes from the loaded goal; also
     * observed as ctaAttributes.
     */
    fun postGlobalEvent() {
        val tbGlobalEvent = ZalteTiaGlobalEventAttributes()
        tbGlobalEvent.setProductId(goalId)
        tbGlobalEvent.setProductName(goalTitle)
        tbGlobalEvent.setScreen("ZalteTiaGlobal")
        globalEventLiveData.value = tbGlobalEvent
    }

    /**
     * The series is stored before the flag is raised, so an observer calling getMasterclassSeries
     * during dispatch gets the new series.
     */
    fun setMasterclassSeries(masterclassSeries: MasterclassSeries) {
        this.masterclassSeries = masterclassSeries
        masterclassLive.value = true
    }

    /**
     * Sets drariRoRequestLive to true. Nothing else in this class reads or resets it.
     */
    fun onDrariRoRequested() {
        drariRoRequestLive.value = true
    }

    fun onEducatorClicked(educatorId: String) {
        educatorLive.value = Event2(educatorId)
    }

    /**
     * The series is stored before testDialogTrigger fires, so testDialogData and
     * buildTestSeriesSummary already return it when observers react.
     */
    fun setTestSeries(testSeries: TestSeries) {
        this.testSeries = testSeries
        testSeriesLoaded.value = true
    }

    /**
     * Also observed as categoryClicked.
     */
    fun setFilterType(type: String) {
        filterType.value = type
    }

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }


    /**
     * Returns whatever the repository's getSubscriptionProgress returns.
     */
    fun getActiveGoalId(): String {
        return repository.getSubscriptionProgress()
    }

    /**
     * Carries the loaded goal's id and title, or "" for both before loading, and is observed as
     * educatorsClicked.
     */
    fun onComponentClicked() {
        componentClickedLive.value = ComponentClickedData(goalId, goalTitle)
    }

    /**
     * A null item is ignored and leaves curriculumItemLive, observed as requestCallSuccess,
     * unchanged.
     */
    fun onCurriculumItemSelected(item: SuperCurriculumItem?) {
        item?.let {
            curriculumItemLive.value = it
        }
    }

    /**
     * Acts only when the subject has a non-null properties title. It passes the goal, the light
     * and dark study-notes icon URLs, the subject id and that title, with appContext, to
     * BaseObreDexModule to start the study notes activity.
     */
    fun onDrariRoClicked(subject: Subject) {
        subject.properties?.title?.let {
            val drariRoData = DrariRoData(
                goalId,
                goalTitle,
                getThemeIconUrl("study_notes_light"),
                getThemeIconUrl("study_notes_dark"),
                subject.id,
                it
            )
            BaseObreDexModule.handleAction(
                Triple(
                    appContext,
                    drariRoData,
                    BaseObreDexModule.ACTIONS.STARTS_GOAL_STUDY_NOTES_ACTIVITY
                )
            )
        }
    }

    /**
     * Forwards the arguments to the repository reordered as goalId, productId, productType.
     */
    fun postDownloadCurriculum(productType: String, productId: String, goalId: String) {
        viewModelScope.launch {
            try {
              repository.postDownloadCurriculum(goalId, productId, productType)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Posts the entity event with type "goal"; onLandingLoaded calls it.
     */
    fun postEntityEvent(entityId: String) {
        viewModelScope.launch {
            try {
                repository.postEntityEvents("goal", entityId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Receives the page as filtered for classes by onFilterClicked.
     */
    val landingResponseLive = MutableLiveData<SyriLinResponse>()
    /**
     * Receives the page as filtered for master series by onFilterClicked.
     */
    val filteredLandingLive = MutableLiveData<SyriLinResponse>()
    val componentClickedLive = MutableLiveData<ComponentClickedData>()
    val educatorLive = MutableLiveData<Event2<String>>()
    val masterclassLive = MutableLiveData<Boolean>()
    val testSeriesLoaded = MutableLiveData<Boolean>()
    val aboutTheGoalLive = MutableLiveData<Boolean>()
    val filterType = MutableLiveData<String>()
    val goalSubExpiryPrimaryLive = MutableLiveData<Event2<GoalSubExpiryDataModel>>()
    val goalSubExpirySecondaryLive = MutableLiveData<Event2<GoalSubExpiryDataModel>>()
    val goalRequestCallbackLive = MutableLiveData<Event2<GoalRequestCallback>>()
    val drariRoRequestLive = MutableLiveData<Boolean>()
    val curriculumItemLive = MutableLiveData<SuperCurriculumItem>()
    val loadingLive = MutableLiveData<Boolean>()
   val videoClickedLive = MutableLiveData<VideoClickedBundle>()

    /**
     * Posts the lead without waiting for a result and prints any failure.
     */
    fun postJoinGoalLead(goalId: String) {
        viewModelScope.launch {
            try {
                goalLeadRepository.postJoinGoalLead(goalId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Appends " - Live Series" to the name, so "Algebra" is sent as "Algebra - Live Series". Here
     * isPaid is a Boolean, unlike the string in trackTestSeriesTapped, and the event name is
     * passed explicitly.
     */
    fun trackLiveClassClicked(
        goalTitle: String,
        goalId: String,
        context: Context,
        caltaZaId: String,
        caltaZaName: String,
    ) {
        val zalteTiaLiveClassClickedEventAttributes =
            ZaltetiaLiveClassClickedEventAttributes()
        zalteTiaLiveClassClickedEventAttributes.caltaZaId = caltaZaId
        zalteTiaLiveClassClickedEventAttributes.caltaZaName =
            "$caltaZaName - Live Series"
        zalteTiaLiveClassClickedEventAttributes.productId = goalId
        zalteTiaLiveClassClickedEventAttributes.productName = goalTitle
        zalteTiaLiveClassClickedEventAttributes.screen =
            "ZalteTia Landing Page"
        zalteTiaLiveClassClickedEventAttributes.isPaid = false
        Analytics.trackEvent(
            LiveClassClickedEvent(
                zalteTiaLiveClassClickedEventAttributes,
                "zaltetia_live_class_clicked"
            ), context
        )
    }

    /**
     * Marks the goal as "currentActiveGoal". A failure is printed and also recorded in Crashlytics
     * as a GoalEnrollmentException carrying the message (or "") and "GoalLandingPage".
     */
    fun postSelectedGoal(goalId: String) {
        viewModelScope.launch {
            try {
                goalLeadRepository.postSelectedGoal(goalId, "currentActiveGoal")
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(
                    GoalEnrollmentException(
                        e.localizedMessage ?: "",
                        "GoalLandingPage"
                    )
                )
            }
        }
    }


    // Names the landing fragment reads these by.
    val refreshEvent: MutableLiveData<Boolean> get() = emptyState
    /**
     * Each alias returns the same LiveData instance as its backing field, so setting a value
     * through either name changes the same state.
     */
    val testDialogTrigger: MutableLiveData<Boolean> get() = testSeriesLoaded
    val masterClassDetailsTrigger: MutableLiveData<Boolean> get() = masterclassLive
    val aboutGoalTrigger: MutableLiveData<Boolean> get() = aboutTheGoalLive
    val goalClicked: MutableLiveData<ComponentClickedData> get() = joinGoalClicked
    val educatorsClicked: MutableLiveData<ComponentClickedData> get() = componentClickedLive
    val educatorQuery: MutableLiveData<Event2<String>> get() = educatorLive
    val curriculumDownload: MutableLiveData<Event2<SuperCurriculumItem>> get() = curriculumLiveData
    val categoryClicked: MutableLiveData<String> get() = filterType
    val currentGoalExpiry: MutableLiveData<Event2<GoalSubExpiryDataModel>> get() = goalSubExpiryPrimaryLive
    val otherGoalExpiry: MutableLiveData<Event2<GoalSubExpiryDataModel>> get() = goalSubExpirySecondaryLive
    val requestCallback: MutableLiveData<Event2<GoalRequestCallback>> get() = goalRequestCallbackLive
    val requestCallSuccess: MutableLiveData<SuperCurriculumItem> get() = curriculumItemLive
    val scrollToBottom: MutableLiveData<Boolean> get() = loadingLive
    val clickAttributes: MutableLiveData<ZalteTiaCurriculumDownloadedAttributes> get() = goalEventLiveData
    val ctaAttributes: MutableLiveData<ZalteTiaGlobalEventAttributes> get() = globalEventLiveData
    val sectionAttributes: MutableLiveData<ProductTypeMapper> get() = examEventLiveData
    val videoClicked: MutableLiveData<VideoClickedBundle> get() = videoClickedLive

    /**
     * Same lookup and "" fallback as getThemeIconUrl.
     */
    fun getIconUrl(type: String): String = getThemeIconUrl(type)

    /** The series the test dialog opens for: the one last set by a test series card. */
    val testDialogData: TestSeries? get() = testSeries

    /** The landing page section the test dialog is opened from. */
    val timerSection: String = "test_series"

    /**
     * The filter keys the "see all" screens open with: null until the page has loaded, then empty,
     * which opens them unfiltered.
     */
    var coursesMeta: String? = null
        private set
    var caltaZaMeta: String? = null
        private set

    /**
     * Built with its own new service and goal repository.
     */
    private val subscriptionsRepository = TestPromoRepository(TestPromoService(), GoalRepository())

    /**
     * Holds Loading, then Success or Error from loadGoal. landingResult below does the same for
     * fetchLandingData.
     */
    val subscriptionsResult = MutableLiveData<RequestResult<Any>>()
    val landingResult = MutableLiveData<RequestResult<Any>>()

    /**
     * Keeps the application context, which outlives any activity, rather than the context passed
     * in.
     */
    fun initialize(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * Makes goalId the page's goal and loads the student's goal subscriptions for it; the fragment
     * hands the list back to processSubscriptions.
     */
    fun loadGoal(goalId: String) {
        // Set before the coroutine starts, so a fetchLandingData call made right after loadGoal
        // already requests this goal.
        selectedGoalId = goalId
        viewModelScope.launch {
            try {
                subscriptionsResult.value = RequestResult.Loading(data = "")
                subscriptionsResult.value = RequestResult.Success(subscriptionsRepository.getSubscribedGoals())
            } catch (e: Exception) {
                subscriptionsResult.value = RequestResult.Error(error = e)
            }
        }
    }

    /**
     * Stores the subscriptions and raises the renewal sheet: for this goal when its subscription
     * has run out, otherwise for the first other goal whose subscription has.
     */
    fun processSubscriptions(goalId: String, subscriptions: List<*>) {
        // Entries that are not GoalSubData are dropped, and the rest are saved to
        // MySharedPreferences before any expiry lookup.
        val goalSubs = ArrayList(subscriptions.filterIsInstance<GoalSubData>())
        MySharedPreferences.saveGoalSubs(goalSubs)
        val current = DateFormatter.getSubscriptionExpiry(goalId)
        // An expiryStatus of 0 raises the sheet for this goal alone. A null lookup, or any other
        // status, falls through to the other goals.
        if (current != null && current.expiryStatus == 0) {
            onExpiryClicked(current)
            return
        }
        // Checks other goals in list order: with B and C both at status 0, only B's sheet is
        // raised.
        goalSubs.filter { it.goalId != goalId }
            .mapNotNull { DateFormatter.getSubscriptionExpiry(it.goalId) }
            .firstOrNull { it.expiryStatus == 0 }
            ?.let { onSubscriptionExpiredClicked(it) }
    }

    /** Loads the component sequence, then the page data for the selected goal. */
    fun fetchLandingData() {
        viewModelScope.launch {
            try {
                landingResult.value = RequestResult.Loading(data = "")
                val sequence = repository.getLandingPageComponentSequence()
                // An empty sequence signals emptyState and leaves landingResult at Loading.
                if (sequence.isEmpty()) {
                    _emptyState.value = true
                    return@launch
                }
                val response = repository.getPageData(selectedGoalId, sequence)
                landingResponse = response
                // Each meta only moves from null to "", and a value already set is never
                // overwritten.
                if (coursesMeta == null) coursesMeta = ""
                if (caltaZaMeta == null) caltaZaMeta = ""
                landingResult.value = RequestResult.Success(response)
            } catch (e: Exception) {
                landingResult.value = RequestResult.Error(error = e)
            }
        }
    }

    /**
     * Posts the goal entity event for the loaded goal.
     */
    fun onLandingLoaded(goalId: String) {
        postEntityEvent(goalId)
    }

    /**
     * The call back asked for on the landing page (the call-back sheet posted its lead, with the
     * number typed there) is reported as requested: for the course when one is named, else for
     * the goal. The event has no field for the trainer.
     */
    fun postRequestCallback(courseId: String, trainerId: String, goalId: String) {
        val attributes = CallbackRequestedAttributes()
        // An empty courseId falls back to the goal, so courseId "" with goalId "g1" is sent as
        // "g1". productName is always the loaded goal's title, even when a course id is sent.
        attributes.productID = courseId.ifEmpty { goalId }
        attributes.productName = goalTitle
        attributes.screen = "ZalteTia Landing Page"
        Analytics.trackEvent(ZaltetiaCallbackRequestedEvent(attributes), appContext)
    }
}
