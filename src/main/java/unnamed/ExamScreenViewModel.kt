/*
 * Holds the state behind an exam screen and publishes it as observable loading, success or error
 * results. Each public fetch method starts a coroutine that calls the repository and writes to its
 * own LiveData. The select-tab list and the test-tab list are also kept in fields, so the merge
 * methods can later swap a placeholder entry for the items the repository returns and publish the
 * changed list again. The listener callbacks turn item clicks into reminder requests or click
 * events, and separate methods send analytics and add or delete targets.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.payment.LessonEventData
import app.dashboard.ExamScreenRepo
import listeners.ItemClickListener
import app.network.api.MasterclassItemListener
import app.live.lesson.SingleLiveEvent
import app.utils.MasterSeriesUtils
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.LessonReminderEvent
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.exam.examScreen.ExamScreenDetails
import com.dornerio.tbapp.models.exam.examScreen.ViewAllModel
import com.dornerio.tbapp.models.masterclassmodule.ViewMoreModel
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.galveVan.response.GroupID
import com.dornerio.tbapp.models.bralara.NorveRaData
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch

/**
 * Acts as the screen's view model and also as the click listener for its list items, so adapters
 * can report clicks straight into it.
 */
class ExamScreenViewModel(val repo: ExamScreenRepo): ViewModel(), MasterclassItemListener, ItemClickListener {

    /**
     * The last test-tab list, kept here so mergeViewAllItems can expand a ViewAllModel placeholder
     * in place; it stays null until fetchTestTabList succeeds.
     */
    private var viewAllItems: MutableList<Any>? = null

    val examScreenDetailsLive = MutableLiveData<RequestResult<ExamScreenDetails>>()
    val learnTabLive = MutableLiveData<RequestResult<List<Any>>>()
    val selectTabLive = MutableLiveData<RequestResult<List<Any>?>>()
    /**
     * The last select-tab list that was fetched; mergeViewMoreItems and mergeViewAllSelectItems
     * edit this list directly.
     */
    private var itemList: MutableList<Any>? = mutableListOf()
    val superTabLive = MutableLiveData<RequestResult<NorveRaData>>()
    val testTabLive = MutableLiveData<RequestResult<List<Any>?>>()
    val targetAddLive = MutableLiveData<RequestResult<Any>>()
    val targetDeleteLive = MutableLiveData<RequestResult<Any>>()
    private val lessonReminder = MutableLiveData<RequestResult<Lesson>>()
    private val moduleClickTag = SingleLiveEvent<String?>()
    private var bundle: PurchasedCourseModuleBundle = PurchasedCourseModuleBundle()
    private val comingSoonLive = MutableLiveData<Boolean>()

    val lessonReminderLive: LiveData<RequestResult<Lesson>>
        get() = lessonReminder

    // events
    private fun buildReminderEvent(lesson: Lesson): LessonEventData {
        // Any missing series, lesson or name field becomes "NA", and the status text follows the
        // lesson's reminderFlag as it stands after setReminder has updated it.
        return LessonEventData().apply {
            setSeriesId(lesson.mcSeriesId ?: "NA")
            setSeriesName(lesson.mcSeriesName ?: "NA")
            setLessonId(lesson._id ?: "NA")
            setLessonName(lesson.properties.name ?: "NA")
            setScreen("Exam Screen")
            setReminderStatus(if (lesson.reminderFlag) "Reminder set" else "Reminder reset")

            // Only the first target's title is sent, and only if it is non-null and non-empty;
            // otherwise no target title is set.
            lesson.properties.targets?.let {
                if (it.isNotEmpty()) {
                    it[0].title?.let { title -> if (title.isNotEmpty()) setTargetTitle(title) }
                }
            }

        }
    }



    /** Data */
    private fun setReminder(lesson: Lesson) {
        // Uses postValue rather than setting value, so the Loading and final results are queued to
        // the main thread.
        viewModelScope.launch {
            lessonReminder.postValue(RequestResult.Loading(null))
            val moduleId = lesson._id
            val seriesId = lesson.mcSeriesId
            val remindMebody = MasterSeriesUtils.toRequestBody(
                MasterSeriesUtils.buildChildPayload(
                    moduleId,
                    seriesId
                )
            )
            val result: RequestResult<Lesson> = try {
                val response = repo.fetchRemindMe(remindMebody)
                // A null response or one without success counts as "not set", so the flag becomes
                // false instead of keeping its old value.
                val reminderSet = if (response == null || !response.success) false else response.details.reminderFlag
                // Changes the caller's Lesson object in place, and the same instance is then
                // posted as the success value.
                lesson.reminderFlag = reminderSet
                RequestResult.Success(lesson)
            } catch (e: Exception) {
                RequestResult.Error(e)
            }
            lessonReminder.postValue(result)
        }
    }

    /**
     * Sets value directly, so it must run on the main thread, as it does from viewModelScope and
     * from the merge methods called by the UI.
     */
    private fun postSelectTabs(items: List<Any>?) {
        selectTabLive.value = RequestResult.Success(items)
    }

    /** outside function access */
    fun fetchExamScreenDetails(examId: String) {
        viewModelScope.launch {
            try {
                examScreenDetailsLive.value = RequestResult.Loading(null)
                val result = repo.fetchExamScreenDetails(examId)
                // A null result, or success being false or null, is published as an Error with the
                // message "no data" rather than as an empty Success.
                if (result?.success == true)
                    examScreenDetailsLive.value = RequestResult.Success(result)
                else examScreenDetailsLive.value = RequestResult.Error(Exception("no data"))
            } catch (e: Exception) {
                examScreenDetailsLive.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Publishes Loading, then either the repository's tab items or the caught exception; sectionId
     * may be null and is passed on unchanged.
     */
    fun fetchLearnTabList(examId: String, sectionId: GroupID?, examName: String) {
        viewModelScope.launch {
            try {
                learnTabLive.value = RequestResult.Loading(null)
                val response = repo.fetchTabItems(examId, sectionId, examName)
                learnTabLive.value = RequestResult.Success(response)
            } catch (e: Exception) {
                learnTabLive.value = RequestResult.Error(e)
            }
        }
    }

    fun fetchSelectTabList(examId: String, isUserEnrolledToExpectedGroup: Boolean, examName: String?, isEnrolledToMasterclass: Boolean) {
        viewModelScope.launch {
            try {
                selectTabLive.value = RequestResult.Loading(null)
                val response = repo.fetchSelectTabList(examId, isUserEnrolledToExpectedGroup, examName, isEnrolledToMasterclass)
                // Saves the response before publishing it, because the merge methods work on this
                // saved list later.
                itemList = response
                postSelectTabs(itemList)
            } catch (e: Exception) {
                selectTabLive.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Same Loading, Success and Error sequence as the other tabs, but for a goal id, and the
     * result is a single data object instead of a list.
     */
    fun fetchSuperTabList(goalId: String, isEnrolledToAnyObreDexPlan: Boolean) {
        viewModelScope.launch {
            try {
                superTabLive.value = RequestResult.Loading(null)
                val response = repo.fetchSuperTabList(goalId,isEnrolledToAnyObreDexPlan)
                superTabLive.value = RequestResult.Success(response)
            } catch (e: Exception) {
                superTabLive.value = RequestResult.Error(e)
            }
        }
    }

    fun fetchTestTabList(examId: String, examName: String) {
        // Unlike the other fetches, Loading is set before the coroutine starts, so observers see
        // it at once on this call.
        testTabLive.value = RequestResult.Loading(null)
        viewModelScope.launch {
            try {
                val response = repo.fetchTestTabList(examId, examName)
                // A null response becomes an empty list, so testTabLive never gets a null Success
                // from this path and later merges always have a list.
                viewAllItems = response?.toMutableList() ?: ArrayList()
                testTabLive.value = RequestResult.Success(viewAllItems)
            } catch (e: Exception) {
                testTabLive.value = RequestResult.Error(e)
            }
        }
    }

    /** Components */

    fun trackReminderClick(context: Context, updatedLesson: Lesson) {
        // Builds the event from the lesson's current fields, so it should be called after the
        // reminder result has updated reminderFlag.
        val analyticsEvent = LessonReminderEvent(buildReminderEvent(updatedLesson))
        Analytics.trackEvent(analyticsEvent, context)
    }

    /**
     * Loading carries Unit here instead of null; Success wraps whatever the repository returns.
     */
    fun postTargetAdd(targetId: String) {
        viewModelScope.launch {
            try {
                targetAddLive.value = RequestResult.Loading(Unit)
                val response = repo.postTarget(targetId)
                targetAddLive.value = RequestResult.Success(response)
            } catch (e: Exception) {
                targetAddLive.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Replaces the first ViewMoreModel in itemList with the tabs the repository adds, keeping them
     * in order at that spot. Example: [A, ViewMore, B] with tabs [X, Y, Z] gives [A, X, B], then
     * [A, X, Y, B], then [A, X, Y, Z, B].
     */
    fun mergeViewMoreItems() {
        val viewMore = itemList?.firstOrNull {it is ViewMoreModel}
        val viewPosition = itemList?.indexOf(viewMore)
        // the repo fills this list with the tabs that replace the view-more entry
        val items = ArrayList<Any>()
        repo.populateTabs(items)
        // If there is no saved list or no ViewMoreModel in it, nothing changes and nothing is
        // published.
        if (viewPosition != null && viewPosition != -1) {
            items.forEachIndexed { index, item ->
                if (index == 0) itemList?.set(viewPosition, item)
                else itemList?.add(index + viewPosition, item)
            }
            // Publishes a copy, so later edits to itemList do not change the list observers
            // already hold.
            val filterList = itemList?.toMutableList()
            postSelectTabs(filterList)
        }
    }

    /**
     * Expands the ViewAllModel whose type matches: type 0 takes free tests, and any other type
     * takes the repository's other list.
     */
    fun mergeViewAllItems(type: Int) {
        val viewAll = viewAllItems?.firstOrNull {it is ViewAllModel && it.type == type}
        val viewSection = viewAllItems?.indexOf(viewAll)

        val items = when(type) {
            0 -> repo.getFreeTests()
            else -> repo.getRecentlyJallaRix()
        }

        // Does nothing if there is no saved test list or no matching placeholder; a null item list
        // from the repository also leaves the list as it is.
        if (viewSection != null && viewSection != -1) {
            items?.forEachIndexed { index, item ->
                if (index == 0) viewAllItems?.set(viewSection!!, item)
                else viewAllItems?.add(index + viewSection!!, item)
            }
            testTabLive.value = RequestResult.Success(viewAllItems)
        }
    }

    /**
     * Same in-place expansion as mergeViewAllItems, but on the select-tab list, using the
     * repository's course items for any type.
     */
    fun mergeViewAllSelectItems(type: Int) {
        val viewAll = itemList?.firstOrNull {it is ViewAllModel && it.type == type}
        val viewSection = itemList?.indexOf(viewAll)
        val items = repo.getCourseItems()
        if (viewSection != null && viewSection != -1 && items != null) {
            items.forEachIndexed { index, item ->
                if (index == 0) itemList?.set(viewSection!!, item)
                else itemList?.add(index + viewSection!!, item)
                // This publish is inside the loop, so observers get the same list instance once
                // for each item inserted.
                selectTabLive.value = RequestResult.Success(itemList)
            }
        }
    }

    /** Listeners */

    override fun onModuleClicked(purchasedCourseDashboardModuleBundle: PurchasedCourseModuleBundle) {
        // Coming-soon modules only raise the coming-soon flag; any other module sends its click
        // tag as a one-time event.
        if (purchasedCourseDashboardModuleBundle.isComingSoon) comingSoonLive.value = true
        else moduleClickTag.value = purchasedCourseDashboardModuleBundle.getClickTag()
    }

    /**
     * Each remind click starts a new request, and its result reaches observers through
     * lessonReminderLive.
     */
    override fun onRemind(item: Lesson) {
        setReminder(item)
    }

    override fun onSuperGroupClicked(item: MCSuperGroup, position: Int) {}

    override fun onScheduleCtaClicked() {

    }

    override fun onViewMoreItemViewTypeClicked() {

    }

    /**
     * Mirrors postTargetAdd, writing Loading, Success or Error to targetDeleteLive.
     */
    fun deleteTarget(targetId: String) {
        viewModelScope.launch {
            try {
                targetDeleteLive.value = RequestResult.Loading(Unit)
                val response = repo.deleteTarget(targetId)
                targetDeleteLive.value = RequestResult.Success(response)
            } catch (e: Exception) {
                targetDeleteLive.value = RequestResult.Error(e)
            }
        }
    }

    companion object

}
