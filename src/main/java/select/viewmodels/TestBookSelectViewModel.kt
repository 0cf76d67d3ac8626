package select.viewmodels

import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.payment.LessonEventData
import app.course.module.LessonModuleClickListener
import app.items.ItemWrapper
import app.network.api.MasterclassItemListener
import app.network.api.NotificationApi
import app.selectmodule.SelectModule
import app.utils.MasterSeriesUtils
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.LessonReminderEvent
import com.dornerio.tbapp.models.bralara.postPurchase.SuperRequestBundle
import com.dornerio.tbapp.models.bundles.LessonSubModuleClickedBundle
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.masterclassmodule.GenericModel
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.payment.instalment.InstalmentDetails
import com.dornerio.tbapp.models.payment.instalment.InstalmentUtils
import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTest
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoachingCardData
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.MasterclassLessonsFetch
import com.dornerio.tbapp.repo.repositories.MasterclassSuperGroupFetch
import com.dornerio.tbapp.repo.repositories.PurchasedCourseDashboardRepo
import com.dornerio.tbapp.repo.repositories.ReferralCardFetch
import com.dornerio.tbapp.repo.repositories.StudentEmiPendingFetch
import com.dornerio.tbapp.repo.repositories.SuggestedCoursesFetch
import com.dornerio.tbapp.repo.repositories.PopularCoursesFetch
import com.dornerio.tbapp.models.testbookSelect.suggestedCourses.LabelData
import com.dornerio.tbapp.models.viewType.ViewAllSuggestedCourses
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornerio.tbapp.repo.repositories.TestBookSelectRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClassResponse
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleDate
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleDateResponse
import com.dornerio.tbapp.repo.repositories.dailySchedulesFetch
import java.util.Calendar
import java.util.Date
import listeners.ItemClickListener

/**
 * The Select tab: its feed (the student's live coaching card, their pending instalments, the
 * suggested courses, the masterclass categories with the lessons of the chosen one, the live and
 * upcoming masterclass lessons, the popular courses, the referral card, the scholarship tests), the
 * student's pending instalments, the module or lesson the student tapped, reminders, the notification
 * count and the once-a-version banner.
 */
class TestBookSelectViewModel(
    private val repo: TestBookSelectRepo,
    private val purchasedCourseDashboardRepo: PurchasedCourseDashboardRepo
) : ViewModel(), ItemClickListener, LessonModuleClickListener, MasterclassItemListener {

    private val disposables = CompositeDisposable()
    private val notificationApi: NotificationApi by lazy { repo.retrofit.create(NotificationApi::class.java) }

    /** The module last tapped; the click tag observers read it back from here. */
    var purchasedCourseLiveData = PurchasedCourseModuleBundle()

    /** The feed as last shown; the screen inserts its headers and live section into it. */
    val items = ArrayList<Any>()

    private var skillUser = false

    val moduleListResult = MutableLiveData<RequestResult<Any>>()
    val selectedLiveData = MutableLiveData<ItemWrapper<Any?>>()
    val selectedSuperGroup = MutableLiveData<MCSuperGroup?>()
    val lessonResult = MutableLiveData<RequestResult<Lesson>>()
    val versionFlag = MutableLiveData<Boolean>()
    val updatedModuleList = MutableLiveData<RequestResult<Any>>()
    val showComingSoonToast = MutableLiveData<Boolean>()
    val rescheduleInfo = MutableLiveData<String>()
    val clickTag = MutableLiveData<String?>()
    val lessonClickedEvent = MutableLiveData<LessonSubModuleClickedBundle>()
    val liveCoachingResult = MutableLiveData<RequestResult<LiveCoachingCardData>>()
    val notificationCountResult = MutableLiveData<RequestResult<Any>>()
    val studentEmiResult = MutableLiveData<RequestResult<List<InstalmentDetails>>>()

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /** Whether the screen is the skill-course one; the notification count is asked for that kind. */
    fun setPurchasedUser(isSkillCourse: Boolean) {
        skillUser = isSkillCourse
    }

    /**
     * Loads the feed: the live coaching card, the pending instalments, the suggested courses, the
     * masterclass categories (a row of chips), the live and upcoming lessons, the popular courses,
     * the referral card, then the scholarship tests. Only the student's classes are needed; a part
     * that fails to load is left out.
     */
    fun fetchZennoNixData(skillCourse: Boolean) {
        skillUser = skillCourse
        moduleListResult.value = RequestResult.Loading("")
        viewModelScope.launch {
            try {
                val list = ArrayList<Any>()
                // Each load (the first, a pull to refresh, a retry) reads the student's classes afresh.
                val classes = repo.fetchMyClasses(SuperRequestBundle(requestFreshData = true))
                repo.buildLiveCoachingCard(classes, "", false, MAX_CLASSES)?.let { list.add(it) }
                try {
                    list.addAll(pendingInstalments())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    list.addAll(suggestedCourses())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    val groups = MasterclassSuperGroupFetch(repo)()
                    if (groups.isNotEmpty()) list.add(GenericModel(SUPER_GROUPS, groups.toMutableList()))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    val lessons = MasterclassLessonsFetch(repo)().details
                    if (lessons.lessons.isNotEmpty()) list.add(lessons)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    list.addAll(popularCourses())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    list.add(ReferralCardFetch(repo)())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    list.addAll(repo.getSupplementaryComponents("", false, ""))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                items.clear()
                items.addAll(list)
                moduleListResult.value = RequestResult.Success(items)
            } catch (e: Exception) {
                moduleListResult.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * The student's pending instalments due within 120 hours or overdue (those the card fills), as
     * the course dashboards' feeds keep them.
     */
    private suspend fun pendingInstalments(): List<InstalmentDetails> =
        StudentEmiPendingFetch(repo)()?.details.orEmpty().filter { InstalmentUtils.findNumberOfHoursDue(it) < 120 }

    /**
     * The courses suggested to the student, each with its label, as programs on the skill page;
     * the button to all of them follows.
     */
    private suspend fun suggestedCourses(): List<Any> {
        val data = SuggestedCoursesFetch(repo)()?.data ?: return emptyList()
        val labels: Map<String, LabelData>? = data.labels?.let {
            Gson().fromJson(it, object : TypeToken<Map<String, LabelData>>() {}.type)
        }
        val courses = data.suggestedCourse.orEmpty().filterNotNull().map { course ->
            course.labelData = repo.getLabelBackground(labels?.get(course._id))
            repo.setCourseFlags(course, repo.isEnabled())
            if (repo.isEnabled()) repo.createProgram(course) else course
        }
        if (courses.isEmpty()) return emptyList()
        return courses + ViewAllSuggestedCourses(repo.getHeaderTitle())
    }

    /** The popular courses of the page, readied against the answer's server time; each in its own popular row. */
    private suspend fun popularCourses(): List<Any> {
        val response = PopularCoursesFetch(repo)()
        return response.data.classes.orEmpty().map { course ->
            course.setCustomProperties(SelectModule.application, response.curTime)
            ItemWrapper(course)
        }
    }

    /**
     * Chooses the first category of the feed's category row, and loads its lessons. The screen
     * calls this each time it shows the feed, also after it put the lessons in: a feed that holds
     * the chosen category's lessons already asks for nothing.
     */
    fun selectSuperGroupFromData(data: List<Any>) {
        if (selectedSuperGroup.value != null && data.any { it is ItemWrapper<*> && it === selectedLiveData.value }) return
        val row = data.firstOrNull { it is GenericModel && it.type == SUPER_GROUPS } as GenericModel? ?: return
        val group = row.mutableList?.firstOrNull { it is MCSuperGroup } as MCSuperGroup? ?: return
        selectSuperGroup(group)
    }

    private fun selectSuperGroup(group: MCSuperGroup) {
        selectedSuperGroup.value = group
        loadSuperGroupLessons(group)
    }

    /** The lessons of a category arrive as the live section that sits under the category row. */
    private fun loadSuperGroupLessons(group: MCSuperGroup) {
        viewModelScope.launch {
            try {
                val lessons = repo.getCacheLazy().getSuperGroupLessons(group.id.orEmpty(), group.id.isNullOrEmpty())
                selectedLiveData.value = ItemWrapper(lessons.details)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Loads the chosen category's lessons again. */
    fun reloadSelectedSchedule() {
        selectedSuperGroup.value?.let { loadSuperGroupLessons(it) }
    }

    override fun onSuperGroupClicked(item: MCSuperGroup, position: Int) {
        selectSuperGroup(item)
    }

    override fun onRemind(item: Lesson) {
        setReminder(item)
    }

    /**
     * Observers get Loading, then Success carrying the same lesson with the server's reminder
     * flag, or Error.
     */
    private fun setReminder(lesson: Lesson) {
        lessonResult.value = RequestResult.Loading(null)
        viewModelScope.launch {
            try {
                val body = MasterSeriesUtils.toRequestBody(MasterSeriesUtils.buildChildPayload(lesson._id, lesson.mcSeriesId))
                val result = repo.getCacheLazy().postRemindMe(body)
                lesson.reminderFlag = result?.success == true && result.details.reminderFlag
                lessonResult.value = RequestResult.Success(lesson)
            } catch (e: Exception) {
                lessonResult.value = RequestResult.Error(e)
            }
        }
    }

    /** The reminder event of a lesson; missing ids and names are sent as "NA". */
    fun trackLessonAnalytics(context: Context, lesson: Lesson) {
        val attributes = LessonEventData().apply {
            mcSeriesId = lesson.mcSeriesId ?: "NA"
            mcSeriesName = lesson.mcSeriesName ?: "NA"
            lessonId = lesson._id ?: "NA"
            lessonName = lesson.properties.name ?: "NA"
            extraInfo = ""
            reminderStatus = if (lesson.reminderFlag) "Reminder set" else "Reminder reset"
            val targets = lesson.properties.targets
            if (!targets.isNullOrEmpty() && !targets[0].title.isNullOrEmpty()) {
                targetTitle = targets[0].title!!
            }
        }
        Analytics.trackEvent(LessonReminderEvent(attributes), context)
    }

    /** Keeps the tapped module; coming soon, then reschedule info, then the click tag. */
    override fun onModuleClicked(purchasedCourseDashboardModuleBundle: PurchasedCourseModuleBundle) {
        purchasedCourseLiveData = purchasedCourseDashboardModuleBundle
        when {
            purchasedCourseDashboardModuleBundle.isComingSoon -> showComingSoonToast.value = true
            !purchasedCourseDashboardModuleBundle.rescheduleInfo.isNullOrEmpty() ->
                rescheduleInfo.value = purchasedCourseDashboardModuleBundle.rescheduleInfo
            else -> clickTag.value = purchasedCourseDashboardModuleBundle.clickTag
        }
    }

    override fun onViewMoreItemViewTypeClicked() {
        fetchZennoNixData(skillUser)
    }

    override fun onScheduleCtaClicked() {
        reloadSelectedSchedule()
    }

    override fun onLessonModuleClicked(lessonSubModuleClickedBundle: LessonSubModuleClickedBundle) {
        lessonClickedEvent.value = lessonSubModuleClickedBundle
    }

    /**
     * The live coaching card again, from fresh data, after the student came back from a class
     * (secondCourseId); the screen swaps the card when that class's entry changed.
     */
    fun refreshCourses(secondCourseId: String?) {
        liveCoachingResult.value = RequestResult.Loading(null)
        viewModelScope.launch {
            try {
                val classes = repo.fetchMyClasses(SuperRequestBundle(requestFreshData = true))
                val card = repo.buildLiveCoachingCard(classes, "", true, MAX_CLASSES)
                if (card != null && card.liveCoaching.any { it.id == secondCourseId })
                    liveCoachingResult.value = RequestResult.Success(card)
                else
                    liveCoachingResult.value = RequestResult.Success(null)
            } catch (e: Exception) {
                liveCoachingResult.value = RequestResult.Error(e)
            }
        }
    }

    /** Recomputes the download state of the feed's modules. */
    fun updateModuleDownloadState() {
        disposables.add(
            purchasedCourseDashboardRepo.updateModuleDownloadState(items)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { list -> updatedModuleList.value = RequestResult.Success(list) },
                    { error -> updatedModuleList.value = RequestResult.Error(error) }
                )
        )
    }

    fun fetchNotificationCount() {
        val userId = MySharedPreferences.getUserId() ?: return
        notificationCountResult.value = RequestResult.Loading(userId)
        viewModelScope.launch {
            notificationCountResult.value = try {
                RequestResult.Success(notificationApi.getNotificationCount(userId, skillUser))
            } catch (e: Exception) {
                RequestResult.Error(e)
            }
        }
    }

    /** The scholarship tests of the feed, fetched again and put in place of the old ones. */
    fun fetchScholarshipTest() {
        viewModelScope.launch {
            try {
                val fresh = repo.getSupplementaryComponents("", false, "")
                replaceItems(fresh) { it is ScholarshipTest }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The student's pending instalments, put in the feed in place of the ones it showed. Nothing is
     * asked for within 12 hours of the student closing the reminder, nor while no student is
     * signed in.
     */
    fun fetchStudentEmi() {
        viewModelScope.launch {
            studentEmiResult.value = try {
                val pending = pendingInstalments()
                replaceItems(pending) { it is InstalmentDetails }
                RequestResult.Success(pending)
            } catch (e: Exception) {
                RequestResult.Error(e)
            }
        }
    }

    /**
     * Puts fresh where the items matching old stood (at the top when there were none) and shows
     * the feed again when anything changed.
     */
    private fun replaceItems(fresh: List<Any>, old: (Any) -> Boolean) {
        val index = items.indexOfFirst(old)
        val removed = items.removeAll(old)
        if (!removed && fresh.isEmpty()) return
        items.addAll(if (index >= 0) index else 0, fresh)
        moduleListResult.value = RequestResult.Success(items)
    }

    /**
     * The banner shows once for each version of the app: the flag is true the first time this
     * version asks, false after that.
     */
    fun checkVersionEligibility() {
        val application = SelectModule.application
        val version = try {
            application.packageManager.getPackageInfo(application.packageName, 0).versionName.orEmpty()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
        val prefs = application.getSharedPreferences(BANNER_PREFS, Context.MODE_PRIVATE)
        val shown = prefs.getString(BANNER_VERSION_KEY, null)
        if (shown != version) prefs.edit().putString(BANNER_VERSION_KEY, version).apply()
        versionFlag.value = shown != version
    }

    /**
     * Set when the daily schedule is asked for again; the day strip shows its loading overlay
     * until the picked day's classes arrive.
     */
    val shouldRefresh = MutableLiveData<Boolean>()

    /** The day strip of the daily schedule, and the classes of its picked day. */
    val dailyScheduleDates = MutableLiveData<DailyScheduleDateResponse>()
    val dailyScheduleClasses = MutableLiveData<RequestResult<DailyScheduleClassResponse>>()

    /**
     * Marks date's day as the picked one in the strip (building the strip around it, DAYS_AROUND
     * days each side, the first time) and shows it loading; the strip scrolls to it, animated when
     * smoothScroll is set.
     */
    fun refreshScheduleForDate(date: DailyScheduleDate, smoothScroll: Boolean) {
        val days = dailyScheduleDates.value?.dailyScheduleDateList
            ?.takeIf { list -> list.any { DateUtils2.isSameDay(it.date, date.date) } }
            ?: buildScheduleDays(date.date)
        val picked = ArrayList<DailyScheduleDate>()
        days.forEach {
            picked.add(DailyScheduleDate(it.date, DateUtils2.isSameDay(it.date, date.date), date.fromModuleList))
        }
        dailyScheduleDates.value = DailyScheduleDateResponse(
            picked,
            shouldShowProgress = true,
            shouldAutoScroll = true,
            shouldSmoothScroll = smoothScroll
        )
    }

    /**
     * Loads the classes of date's day; when they arrive (or fail) the strip stops loading, and
     * scrolls to the picked day when autoScroll is set (animated when smoothScroll is).
     */
    fun loadSchedulesForDate(date: DailyScheduleDate, autoScroll: Boolean, smoothScroll: Boolean) {
        dailyScheduleClasses.value = RequestResult.Loading(null)
        viewModelScope.launch {
            dailyScheduleClasses.value = try {
                RequestResult.Success(repo.dailySchedulesFetch(date))
            } catch (e: Exception) {
                RequestResult.Error(e)
            }
            val days = dailyScheduleDates.value?.dailyScheduleDateList ?: buildScheduleDays(date.date)
            dailyScheduleDates.value = DailyScheduleDateResponse(
                days,
                shouldShowProgress = false,
                shouldAutoScroll = autoScroll,
                shouldSmoothScroll = smoothScroll
            )
            shouldRefresh.value = false
        }
    }

    private fun buildScheduleDays(center: Date): ArrayList<DailyScheduleDate> {
        val days = ArrayList<DailyScheduleDate>()
        val calendar = Calendar.getInstance()
        calendar.time = DateUtils2.startOfDay(center)
        calendar.add(Calendar.DAY_OF_YEAR, -DAYS_AROUND)
        for (i in 0..2 * DAYS_AROUND) {
            days.add(DailyScheduleDate(calendar.time, i == DAYS_AROUND))
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        return days
    }

    /**
     * Drops the instalment id from the student's pending instalments (the student closed its card)
     * and from the feed when it stands there.
     */
    fun removeInstalment(id: String) {
        val pending = (studentEmiResult.value as? RequestResult.Success)?.data
        if (pending != null) {
            studentEmiResult.value = RequestResult.Success(pending.filter { it._id != id })
        }
        if (items.removeAll { it is InstalmentDetails && it._id == id }) {
            moduleListResult.value = RequestResult.Success(items)
        }
    }

    private companion object {
        const val DAYS_AROUND = 60
        const val SUPER_GROUPS = "mcSuperGroups"
        const val MAX_CLASSES = 4
        const val BANNER_PREFS = "select_banner"
        const val BANNER_VERSION_KEY = "banner_shown_version"
    }
}
