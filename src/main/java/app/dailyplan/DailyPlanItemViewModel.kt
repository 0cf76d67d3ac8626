/*
 * Loads a course's daily plan and the schedules of a date range from repositories, and publishes
 * each result as LiveData that moves from Loading to Success or Error. Clicks on modules and
 * lessons become UI events. Both plan loaders write dateDetailsResult and store courseId, which
 * the schedule fetch later sends to ScheduleRepository. updateModuleDownloadState reuses the last
 * successful schedule list, so it only works after fetchSchedulesForSpecificDate has succeeded.
 * Coroutine work ends with viewModelScope, and Rx subscriptions are held in disposables and
 * dropped in onCleared.
 */
package app.dailyplan

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.course.module.LessonModuleClickListener
import listeners.ItemClickListener
import app.live.lesson.SingleLiveEvent
import com.dornerio.tbapp.models.bundles.LessonSubModuleClickedBundle
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.testbookSelect.dailyPlan.DateAndDetailsModuleSelect
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CourseCategoryService
import com.dornerio.tbapp.repo.repositories.DailyPlanRepository
import com.dornerio.tbapp.repo.repositories.ModuleDownloadRepository
import com.dornerio.tbapp.repo.repositories.ScheduleRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

class DailyPlanItemViewModel(resources: Resources) : ViewModel(), ItemClickListener,
    LessonModuleClickListener {


    /**
     * Last course passed to a plan loader; it stays null until one of them runs.
     */
    private var courseId: String? = null

    var enabled: Boolean = false
    private val dailyPlanRepository: DailyPlanRepository = DailyPlanRepository()
    private val courseCategoryService = CourseCategoryService(resources)
    private val moduleDownloadRepository: ModuleDownloadRepository = ModuleDownloadRepository(resources)
    private val scheduleRepository = ScheduleRepository(resources)
    val dateDetailsResult = MutableLiveData<RequestResult<*>>()
    val schedulesResult = MutableLiveData<RequestResult<*>>()
    private val resultArrayScheduleApi = HashMap<String?, ArrayList<Any>>()
    val scrollPosition = MutableLiveData<Int>()

    val clickTagEvent = SingleLiveEvent<String>()
    /**
     * Holds the bundle of the most recent module click, replaced on every click whatever branch
     * follows.
     */
    var purchasedCourseLiveData = PurchasedCourseModuleBundle()

    val showComingSoonToast = MutableLiveData<Boolean>()
    val rescheduleInfo = MutableLiveData<String>()
    val updatedModuleList = MutableLiveData<RequestResult<*>>()
    private val error = MutableLiveData<RequestResult<*>>()
    val lessonModuleClickedEvent = MutableLiveData<LessonSubModuleClickedBundle>()
    private val disposables = CompositeDisposable()

    fun fetchDateAndDetailsModule(courseId: String, moduleId: String) {
        this.courseId = courseId
        viewModelScope.launch {
            try {
                // Loading is posted before the suspend call so observers can show progress. The
                // same LiveData is also written by getDailyPlanModules, so an observer sees
                // whichever load finished last.
                dateDetailsResult.value = RequestResult.Loading(Unit)
                val dateAndDetailsModule =
                    dailyPlanRepository.getDateAndDetailsModule(courseId, moduleId)
                dateDetailsResult.value =
                    RequestResult.Success(dateAndDetailsModule)
                return@launch
            } catch (e: Exception) {
                e.printStackTrace()
                dateDetailsResult.value = RequestResult.Error<Any>(e)
            }
        }
    }

    fun fetchSchedulesForSpecificDate(
        moduleFrom: String,
        moduleTo: String
    ) {
        var data = ArrayList<Any>()
        viewModelScope.launch {
            try {
                schedulesResult.value = RequestResult.Loading(Unit)
                // Any exception from the repository lands in the catch and becomes an Error,
                // replacing the Loading value.
                data =
                    scheduleRepository.fetchData(
                        moduleFrom,
                        moduleTo,
                        courseId,
                        false
                    )
                val requestResult = RequestResult.Success(data)
                schedulesResult.value = requestResult
                return@launch
            } catch (e: Exception) {
                e.printStackTrace()
                schedulesResult.value = RequestResult.Error<Any>(e)
                return@launch
            }
        }
    }

    override fun onModuleClicked(purchasedCourseDashboardModuleBundle: PurchasedCourseModuleBundle) {
        purchasedCourseLiveData = purchasedCourseDashboardModuleBundle

        // The checks run in order, so a bundle that is both coming soon and rescheduled only shows
        // the toast and never emits its reschedule text. Otherwise non-empty reschedule text wins,
        // and only a module with neither emits its click tag.
        if (purchasedCourseDashboardModuleBundle.isComingSoon) {
            showComingSoonToast.value = true
        } else if (purchasedCourseDashboardModuleBundle.rescheduleInfo != "") {
            rescheduleInfo.value = purchasedCourseDashboardModuleBundle.rescheduleInfo
        } else {
            clickTagEvent.value = purchasedCourseDashboardModuleBundle.clickTag
        }
    }

    override fun onLessonModuleClicked(lessonSubModuleClickedBundle: LessonSubModuleClickedBundle) {
        lessonModuleClickedEvent.value = lessonSubModuleClickedBundle
    }

    override fun onViewMoreItemViewTypeClicked() {
    }

    fun updateModuleDownloadState() {
        // Does nothing unless the last schedule fetch succeeded; the unchecked cast expects its
        // data to be the ArrayList built in fetchSchedulesForSpecificDate.
        if (schedulesResult.value is RequestResult.Success<*>) {
            val listScheduleResponses =
                (schedulesResult.value as RequestResult.Success<*>).data as ArrayList<Any>
            // Repository work runs on the io scheduler and the result is posted on the main
            // thread, where LiveData.value may be set.
            disposables.add(moduleDownloadRepository.updateModuleDownloadState(listScheduleResponses)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        updatedModuleList.value =
                            RequestResult.Success(it)
                    }
                ) {
                    updatedModuleList.value = RequestResult.Error<Any>(it)
                })
        }
    }

    override fun onCleared() {
        // Dropping the subscriptions stops any pending download-state update from writing to
        // LiveData after the view model is gone.
        disposables.clear()
        super.onCleared()
    }

    override fun onScheduleCtaClicked() {}

    /**
     * Loads every day of the course's plan into dateDetailsResult. A date from a deep link is
     * carried on each day, so the row of that date opens with its modules.
     */
    fun getDailyPlanModules(courseId: String, dailyPlanDate: String?) {
        this.courseId = courseId
        viewModelScope.launch {
            try {
                dateDetailsResult.value = RequestResult.Loading(Unit)
                val plan = dailyPlanRepository.getDailyPlanModules(courseId)
                // Every day gets the same deep-link date, which is null when there is none; a null
                // day list stays null and is wrapped as Data(null).
                val days = plan.data.moduleDaysList?.map { it.copy(dateIfFromDailyPlanDeepLink = dailyPlanDate) }
                dateDetailsResult.value =
                    RequestResult.Success(plan.copy(data = DateAndDetailsModuleSelect.Data(days)))
            } catch (e: Exception) {
                e.printStackTrace()
                dateDetailsResult.value = RequestResult.Error<Any>(e)
            }
        }
    }
}
