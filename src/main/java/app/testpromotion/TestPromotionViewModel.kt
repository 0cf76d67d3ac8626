/*
 * A ViewModel for a test-promotion screen that loads promotion data and course module details
 * through TestPromotionRepo in viewModelScope coroutines. Each request is exposed on LiveData as a
 * RequestResult that moves from Loading to Success or Error. It also serves as the listener for
 * notice, lesson and event clicks: notice taps go to separate event streams, TestSeries clicks are
 * logged, and lesson reminders are updated through ClassRepository. A one-shot RxJava timer raises
 * timerLiveData after 5.5 seconds, and its subscription is held until onCleared clears it.
 */
package app.testpromotion

import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.LessonReminderEvent
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.ClassRepository
import app.mocktest.listeners.NoticeActionListener
import app.network.api.MasterclassItemListener
import app.live.lesson.SingleLiveEvent
import app.utils2.Event2
import analytics.payment.LessonEventData
import tracking.EventClickListener
import tracking.EventLogger
import app.utils.MasterSeriesUtils
import testpromotion.TestPromotionRepo
import io.reactivex.Observable
import kotlinx.coroutines.launch
import java.util.Date
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class TestPromotionViewModel(private val resources: Resources): ViewModel(), NoticeActionListener,
    MasterclassItemListener, EventClickListener {

    private val testPromotionRepo = TestPromotionRepo(resources)
    private val logger = EventLogger("LiveTestPromotions")
    private val repository: ClassRepository = ClassRepository()
    /**
     * Holds every timer subscription started by startTimer so that onCleared can drop any that are
     * still pending.
     */
    private val timerDisposables = CompositeDisposable()

    /**
     * Typed as Any because a success here carries the List<Any> passed to publishResults.
     */
    val resultLiveData = MutableLiveData<RequestResult<Any>>()
    private val _lessonLiveData = MutableLiveData<RequestResult<Lesson>>()
    val lessonLiveData: LiveData<RequestResult<Lesson>>
        get() = _lessonLiveData
    val messageLiveData = MutableLiveData<String>()

    /**
     * Dismissals go here and action taps go to passNoticesSecondary, so observers can tell the two
     * apart for the same notice item.
     */
    val passNotices = SingleLiveEvent<TestPassNoticeItem>()
    val passNoticesSecondary = SingleLiveEvent<TestPassNoticeItem>()

    val entityLiveData = MutableLiveData<RequestResult<Any>>()
    val dialogFlagLiveData = MutableLiveData<Boolean>()
    val reminderFlagLiveData = MutableLiveData<Boolean>()
    val timerLiveData = MutableLiveData<Event2<Boolean>>()

    /**
     * Builds the analytics payload for a lesson, substituting "NA" for any missing id or name.
     * reminderState reads the flag as it is on the lesson at call time, so the flag must already
     * be updated before this runs.
     */
    private fun buildLessonEvent(lesson: Lesson): LessonEventData {
        return LessonEventData().apply {
            mcSeriesId = lesson.mcSeriesId ?: "NA"
            mcSeriesName = lesson.mcSeriesName ?: "NA"

            lessonId = lesson._id ?: "NA"
            lessonName = lesson.properties.name ?: "NA"
            eventName = "Example Pass"

            reminderState = if (lesson.reminderFlag) {
                "Reminder set"
            } else {
                "Reminder reset"
            }

            // Only the first target's title is reported, and only when it has text
            lesson.properties.targets?.let {
                // The empty check keeps it[0] from throwing when targets is an empty list.
                if (!it.isNullOrEmpty()) {
                    if (!it[0].title.isNullOrEmpty()) {
                        targetTitle = it[0].title!!
                    }
                }
            }
        }

    }
    /**
     * Publishes Loading, then Success with the fetched module. Any Exception from the fetch is
     * published as Error instead. Setting value directly works because viewModelScope runs on the
     * main dispatcher.
     */
    fun loadEntityDetails(courseId: String, moduleId: String, projection: String) {
        viewModelScope.launch {
            try {
                entityLiveData.value = RequestResult.Loading("")
                val result = testPromotionRepo.fetchCourseModule(courseId, moduleId, projection)
                entityLiveData.value = RequestResult.Success(result)
            }catch (e: Exception) {
                entityLiveData.value = RequestResult.Error(e)
            }
        }
    }
    /**
     * Picks one of four repo calls. A live test uses getNorveRaWithAnalysis when goalId has text
     * and getTestPromotionData otherwise; for example, goalId " " is blank and takes the second
     * path. A non-live test uses the scholarship variant only when isScholarshipTest is set.
     * isScholarshipTest and scholarshipId are ignored for live tests, and goalId is ignored for
     * non-live ones.
     */
    fun fetchTestPromotion(testId: String,
                           intentOpenedTestSeries: Boolean,
                           endTime: Date,
                           type: String,
                           courseId: String,
                           pollingFlag: Boolean,
                           isLiveTest: Boolean,
                           isScholarshipTest: Boolean = false,
                           scholarshipId: String = "",
                           goalId: String = "") {
        viewModelScope.launch {
            try {
                resultLiveData.value = RequestResult.Loading("")
                val result =
                    if (isLiveTest) {
                        if (goalId.isBlank()) {
                            testPromotionRepo.getTestPromotionData(
                                testId,
                                intentOpenedTestSeries,
                                endTime,
                                type,
                                courseId,
                                pollingFlag
                            )
                        } else {
                            testPromotionRepo.getNorveRaWithAnalysis(
                                testId,
                                intentOpenedTestSeries,
                                endTime,
                                type,
                                courseId,
                                pollingFlag,
                                goalId
                            )
                        }
                    } else {
                        if (!isScholarshipTest) {
                            testPromotionRepo.getTestPromotionDataWithoutRecommendation(
                                testId,
                                intentOpenedTestSeries,
                                endTime,
                                type,
                                courseId,
                                pollingFlag
                            )
                        } else {
                            testPromotionRepo.getTestPromotionDataForScholarshipTest(
                                testId,
                                intentOpenedTestSeries,
                                endTime,
                                type,
                                courseId,
                                pollingFlag,
                                scholarshipId,
                            )
                        }
                    }
                publishResults(result)
            }catch (t: Throwable) {
                resultLiveData.value = RequestResult.Error(t)
            }
        }
    }

    /**
     * The message is published before the Success result, so observers of messageLiveData see the
     * new value first.
     */
    private fun publishResults(testSchedules: List<Any>) {
        updateMessage()
        resultLiveData.value = RequestResult.Success(testSchedules)
    }

    override fun onNoticeDismiss(testPassNoticeItem: TestPassNoticeItem) {
        passNotices.value = testPassNoticeItem
    }

    override fun onNoticeAction(testPassNoticeItem: TestPassNoticeItem) {
        passNoticesSecondary.value = testPassNoticeItem
    }

    fun showDialogFlag() {
        dialogFlagLiveData.value = true
    }
    fun showReminderFlag() {
        reminderFlagLiveData.value = true
    }

    /**
     * Only TestSeries clicks are logged; any other event type is ignored.
     */
    override fun onEventClicked(event: Any, index: Int, context: Context) {
        when (event) {
            is TestSeries -> {
                logger.logEvent(event, index, context)
            }
            else -> { }
        }
    }

    fun trackLessonEvent(context: Context, updatedLesson: Lesson) {
        Analytics.trackEvent(LessonReminderEvent(buildLessonEvent(updatedLesson)),context)
    }

    override fun onRemind(item: Lesson) {
       setReminder(item)
    }

    override fun onSuperGroupClicked(item: MCSuperGroup, mode: Int) {
        // Group clicks need no handling on this screen
    }

    /**
     * Posts Loading, sends the lesson and series ids to updateReminder, and then posts the same
     * lesson object, mutated, as Success.
     */
    fun setReminder(item: Lesson) {
        viewModelScope.launch {
            _lessonLiveData.postValue(RequestResult.Loading(null))

            val util = MasterSeriesUtils
            val body = util.toRequestBody(
                util.buildChildPayload(item._id, item.mcSeriesId)
            )

            try {
                val response = repository.updateReminder(body)

                // The flag becomes true only when the response is non-null, reports success, and
                // carries reminderFlag true. A response with success false therefore sets the
                // lesson's flag to false.
                val isSuccess = response?.success == true
                val reminderFlag = response != null && isSuccess && response.details.reminderFlag

                item.reminderFlag = reminderFlag
                _lessonLiveData.postValue(RequestResult.Success(item))

            } catch (e: Exception) {
                // On a failed call the lesson's reminderFlag is left as it was.
                _lessonLiveData.postValue(RequestResult.Error(e))
            }
        }
    }

    /**
     * Each call adds a new independent timer, so calling this twice raises the timer event twice.
     */
    fun startTimer() {
        // Emits once after the delay and raises the timer event
        timerDisposables.add(Observable.timer(5500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { t -> onTimerTick(t) })
    }
    /**
     * Each firing wraps true in a new Event2, so every firing is delivered as a separate event
     * object. Observing on the main thread is what allows value to be set directly here.
     */
    private fun onTimerTick(t: Long) {
        timerLiveData.value = Event2(true)
    }

    fun clearCache() {
        testPromotionRepo.clearCache()
    }

    fun updateMessage() {
        // Exposes the repo's current targetSuperGroupId as the screen message; fetchTestPromotion
        // calls this on every successful load.
        messageLiveData.value = testPromotionRepo.targetSuperGroupId
    }

    override fun onCleared() {
        // clear() disposes any pending timers, so none can fire into LiveData after the ViewModel
        // is gone.
        timerDisposables.clear()
        super.onCleared()
    }
}
