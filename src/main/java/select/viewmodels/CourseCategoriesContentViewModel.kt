/*
 * Backs a course-category screen by fetching category content, previous batches or all courses
 * from the select repository, and writes every outcome into the single allCoursesResult LiveData.
 * It also sets lesson reminders through a ClassRepository and publishes those results in
 * lessonResult. Each fetch reads searchQuery and programsSelected, so both must be set before a
 * load starts. The paged loaders pass the count of matching items already in the current Success
 * as their id argument, so their request depends on what the previous load left there. Reminder
 * changes can be sent to analytics through trackLessonEvent, and banner positions are published
 * through bannerPosition.
 */
package select.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.payment.LessonEventData
import app.network.api.MasterclassItemListener
import app.utils.MasterSeriesUtils
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.LessonReminderEvent
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.coursesCategory.Program
import com.dornerio.tbapp.models.dashboard.LoopingBannerPagerPosition
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.supergroup.bannerDetails.TargetSuperGroup
import com.dornerio.tbapp.models.testbookSelect.ourSuccessfulBatch.OurSuccessfulBatchResponse
import com.dornerio.tbapp.models.viewType.ViewAllSuggestedCourses
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.ClassRepository
import com.dornerio.tbapp.repo.repositories.TestBookSelectRepo
import kotlinx.coroutines.launch

class CourseCategoriesContentViewModel(testBookSelectRepo: TestBookSelectRepo) : ViewModel(), MasterclassItemListener {

    private var courseCategoryId: Long = 0
    var selectRepo: TestBookSelectRepo = testBookSelectRepo
        private set
    var searchQuery: String = ""
        private set
    /**
     * The content and all-courses requests read this flag, and countSelectedItems uses it to
     * choose between Program and Course entries. Changing it does not trigger a reload by itself.
     */
    var programsSelected: Boolean = false

    /**
     * All three loaders write here, and each coroutine overwrites the value, so when several run
     * at once the last one to finish decides what is shown.
     */
    val allCoursesResult = MutableLiveData<RequestResult<Any>>()

    //reminder
    val reminderRepo = ClassRepository()
    private var _lessonResult = MutableLiveData<RequestResult<Lesson>>()
    val lessonResult: LiveData<RequestResult<Lesson>>
        get() = _lessonResult
    val bannerPosition = MutableLiveData<LoopingBannerPagerPosition>()

    /**
     * A null query throws a NullPointerException at the !! before anything reloads. Otherwise
     * every later fetch uses the stored query.
     */
    fun updateSearchQuery(query: String?) {
        searchQuery = query!!
        reload(courseCategoryId)
    }

    private fun loadCourseCategoriesContent(id: Long) {
        viewModelScope.launch {
            try {
                val list = selectRepo.getCourseCategoriesContent(searchQuery, id, programsSelected)
                allCoursesResult.value = RequestResult.Success(list)
            } catch (e: Exception) {
                e.printStackTrace()
                allCoursesResult.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * The count is zero unless allCoursesResult holds a Success. Entries of the type not selected
     * are not counted.
     */
    private fun countSelectedItems(): Long {
        return if (programsSelected) {
            (((allCoursesResult.value as? RequestResult.Success<Any>)?.data as List<*>?)?.filterIsInstance<Program>()?.size ?: 0).toLong()
        } else {
            (((allCoursesResult.value as? RequestResult.Success<Any>)?.data as List<*>?)?.filterIsInstance<Course>()?.size ?: 0).toLong()
        }
    }

    /**
     * Loading is set synchronously before the fetch is launched, so observers see it at once. Both
     * updateSearchQuery and retry go through here.
     */
    private fun reload(id: Long) {
        allCoursesResult.value = RequestResult.Loading("")
        loadCourseCategoriesContent(id)
    }


    //Previous Batches
    private fun loadPreviousBatches(id: Long, limitValue: Int) {
        // Unlike the other loaders, this request does not pass programsSelected, though it still
        // sends the search query.
        viewModelScope.launch {
            try {
                val list = selectRepo.getPreviousBatchesData(searchQuery, id, limitValue)
                allCoursesResult.value = RequestResult.Success(list)
            } catch (e: Exception) {
                e.printStackTrace()
                allCoursesResult.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Counts only OurSuccessfulBatchResponse entries. The count is zero unless the current result
     * is a Success.
     */
    private fun countBatches(): Long {
        return (((allCoursesResult.value as? RequestResult.Success<Any>)?.data as List<*>?)?.filterIsInstance<OurSuccessfulBatchResponse>()?.size ?: 0).toLong()
    }

    //All Courses

    private fun loadAllCourses(id: Long, limitValue: Int) {
        viewModelScope.launch {
            try {
                val list = selectRepo.getAllCoursesData(searchQuery, id, limitValue, programsSelected)
                allCoursesResult.value = RequestResult.Success(list)
            } catch (e: Exception) {
                e.printStackTrace()
                allCoursesResult.value = RequestResult.Error(e)
            }
        }
    }

    //Tracking Event
    private fun buildAnalyticsProps(lessonUpdated: Lesson): LessonEventData {
        // Every missing identifier or name falls back to "NA", so the event always carries a
        // value. reminderStatus mirrors the lesson's current reminderFlag.
        val properties = LessonEventData()
        properties.mcSeriesId = lessonUpdated.mcSeriesId ?: "NA"
        properties.mcSeriesName = lessonUpdated.mcSeriesName ?: "NA"
        properties.lessonId = lessonUpdated._id ?: "NA"
        properties.lessonName = lessonUpdated.properties.name ?: "NA"
        properties.category = "Course Category"
        properties.reminderStatus = if (lessonUpdated.reminderFlag) {
            "Reminder set"
        } else {
            "Reminder reset"
        }

        val targets = lessonUpdated.properties.targets

        // targetTitle is taken only from the first target, and only when the list exists, is
        // non-empty and that title has text. Otherwise it keeps LessonEventData's default.
        if (targets != null && (!targets.isEmpty()) && targets[0].title.isNullOrEmpty().not()) {
            properties.targetTitle = targets[0].title!!
        }
        return properties
    }

    fun trackLessonEvent(context: Context, updatedLesson: Lesson) {
        Analytics.trackEvent(LessonReminderEvent(buildAnalyticsProps(updatedLesson)), context)
    }

    fun retry() {
        reload(courseCategoryId)
    }

    /**
     * The three values are wrapped in one LoopingBannerPagerPosition so observers receive them
     * together. setValue must be called on the main thread.
     */
    fun updateBannerPosition(supergroup: TargetSuperGroup, position: Int, sectionPosition: Int) {
        val loopingBannerPagerPosition = LoopingBannerPagerPosition(supergroup, position, sectionPosition)
        bannerPosition.value = loopingBannerPagerPosition
    }

    
    fun setReminder(item: Lesson) {
        viewModelScope.launch {
            _lessonResult.postValue(RequestResult.Loading(null))
            val payload = MasterSeriesUtils.toRequestBody(MasterSeriesUtils.buildChildPayload(item._id, item.mcSeriesId))
            try {
                val response = reminderRepo.setReminder(payload)
                // The flag is true only when a non-null response reports success and its details
                // carry reminderFlag true; any other response clears it. The lesson object is
                // mutated before being posted, so any holder of it sees the new flag.
                val reminderStatus = response?.success == true && response.details.reminderFlag

                item.reminderFlag = reminderStatus
                _lessonResult.postValue(RequestResult.Success(item))
            } catch (e: java.lang.Exception) {
                // On failure item.reminderFlag keeps its previous value, because the assignment
                // above is skipped.
                _lessonResult.postValue(RequestResult.Error(e))
            }
        }
    }

    override fun onRemind(item: Lesson) {
        setReminder(item)
    }

    override fun onSuperGroupClicked(item: MCSuperGroup, position: Int) {
        
    }

    fun loadForViewType(type: ViewAllSuggestedCourses) {
        // Only the titles "PreviousBatch" (limit 30) and "AllCourses" (limit 20) start a load, and
        // any other title does nothing. Example: with programsSelected false and a Success of 3
        // Courses and 2 Programs, "AllCourses" calls loadAllCourses(3, 20). No Loading value is
        // published first.
        if (type.title == "PreviousBatch") {
            val count = countBatches()
            loadPreviousBatches(count, 30)
        } else if (type.title == "AllCourses") {
            val count = countSelectedItems()
            loadAllCourses(count, 20)
        }
    }
}
