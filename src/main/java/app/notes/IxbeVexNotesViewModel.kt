/*
 * Loads a lesson's notes, module details and course entities, reports progress, screen time and
 * PDF reads, and publishes each outcome through LiveData. Both notes fetches go through
 * storeModuleDetails, which caches moduleDetails before setting notesResult. addPdfListItem and
 * onPdfActivityClosed read that cache, so they only act after a notes fetch has succeeded. Rx work
 * in loadCourseEntities runs on the io scheduler, reaches the main thread, and is tracked so
 * onCleared can dispose it; the other network calls run as coroutines in viewModelScope.
 */
package app.notes

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.PdfViewerScreenDurationResponseBody
import com.dornerio.tbapp.models.course.CourseModuleDetailsData
import com.dornerio.tbapp.models.course.ReadNoteRequest
import com.dornerio.tbapp.models.ixbeVex.model.IxbeVexEntities
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.CourseRepository
import com.dornerio.tbapp.repo.repositories.IxbeVexModulesRepository
import study.notes.rating.DrariRoRating
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

class IxbeVexNotesViewModel(
    private val repository: IxbeVexModulesRepository,
    private val courseRepo: CourseRepository
) : ViewModel() {

    /**
     * Set only by a successful loadCourseEntities, after the response's curTime has been copied
     * into its next activity.
     */
    var currentEntities: IxbeVexEntities? = null

    /**
     * Only loadCourseEntities adds its subscription here.
     */
    private val entitiesDisposables = CompositeDisposable()

    val courseEntityResult = MutableLiveData<RequestResult<Any>>()
    /**
     * Receives whatever postModuleComplete's stream emits, whether a completion response or a
     * Throwable, through one Any-typed value.
     */
    val moduleUpdateData = MutableLiveData<Any>()


    val notesResult = MutableLiveData<RequestResult<Any>>()
    val readPdfResult = MutableLiveData<RequestResult<Any>>()
    val lessonProgressResult = MutableLiveData<RequestResult<Any>>()
    val moduleProgressResult = MutableLiveData<RequestResult<Any>>()
    /**
     * Holds the module's PDFs followed by one rating item, set by addPdfListItem and shortened by
     * removeLastPdfItem.
     */
    val pdfListData = MutableLiveData<List<Any>>()


    // Null values are ignored so previously loaded details are kept
    var moduleDetails: CourseModuleDetailsData? = null
        set(value) {
            value?.let {
                field = it
            }
        }


    /**
     * moduleDetails is assigned before notesResult, so an observer reacting to Success can already
     * read the cached details.
     */
    private fun storeModuleDetails(details: CourseModuleDetailsData) {
        moduleDetails = details
        notesResult.value = RequestResult.Success(details)
    }


    /**
     * If getIxbeVexEntities returns null, nothing subscribes and courseEntityResult stays as it
     * was. observeOn(mainThread) is what allows the plain .value assignments inside the callbacks.
     */
    fun loadCourseEntities(id: String, courseId: String) {
        val currentTime =
            repository.getIxbeVexEntities(id, courseId)

        currentTime?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                { entities ->
                    entities.updateNextActivityTime()?.let {
                        currentEntities = it
                        courseEntityResult.value = RequestResult.Success(it)
                    }
                },
                { error ->
                    error?.let { courseEntityResult.value = RequestResult.Error(it) }
                }
            )?.let { entitiesDisposables.add(it) }
    }

    override fun onCleared() {
        entitiesDisposables.clear()
        super.onCleared()
    }

    /**
     * Copies the top-level curTime onto data.nextActivity when one exists, changing the same
     * object it then returns.
     */
    private fun IxbeVexEntities?.updateNextActivityTime(): IxbeVexEntities? {
        val entities = this!!
        if (entities.data.nextActivity != null) {
            entities.data.nextActivity.curTime = entities.curTime
        }
        return entities
    }


    fun fetchCourseSpecificEntity(
        courseId: String,
        moduleId: String,
        projection: String,
        lessonId: String,
    ) {
        viewModelScope.launch {
            try {
                // viewModelScope runs on the main dispatcher, so Loading is set right away, before
                // the suspend call.
                notesResult.value = RequestResult.Loading("loading")
                val notesTemp = courseRepo.getCourseEntitySpecificResponse(
                    courseId,
                    moduleId,
                    projection,
                    lessonId
                )
                storeModuleDetails(notesTemp)
            } catch (e: Exception) {
                notesResult.postValue(RequestResult.Error(e))
            }
        }
    }

    fun fetchNonCourseNotes(
        notesId: String,
        lessonId: String,
        parentType: String,
        parentId: String,
    ) {
        viewModelScope.launch {
            try {
                notesResult.value = RequestResult.Loading("load")
                val notesTemp = repository.getNotesForNonCourseEntity(
                    notesId, lessonId, parentType, parentId
                )
                storeModuleDetails(notesTemp)
            } catch (e: Exception) {
                notesResult.value = RequestResult.Error(e)
            }
        }
    }

    fun fetchFeedbackData(moduleId: String) {
        viewModelScope.launch {
            try {

                val feedbackResponse = courseRepo.getFeedbackData(moduleId)

                // A null or empty feedback response appends the rating item after the PDFs; any
                // non-empty response leaves pdfListData unchanged. Failures are only logged.
                if (feedbackResponse.isNullOrEmpty()) {
                    addPdfListItem()
                }
            } catch (e: Exception) {
                Log.d("Feedback_ERROR", e.message.toString())
            }
        }
    }

    fun postModuleComplete(pid: String, eid: String) {
        // The user id is read from shared preferences on every call, and the status sent is always
        // "complete".
        val userId = MySharedPreferences.getUserId()
        val currentTime =
            repository.notifyModuleCompletionObservable(pid, userId, "complete", eid)

        currentTime?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    it?.let {
                        moduleUpdateData.value = it
                    }
                },
                {
                    it?.let { moduleUpdateData.value = it }
                }
            )
    }

    fun postLessonProgress(
        lessonId: String,
        parentId: String,
        status: String,
        moduleId: String,
        parentType: String
    ) {
        viewModelScope.launch {
            try {
                // Arguments go in the order lessonId, status, moduleId, parentId, parentType,
                // which differs from this method's parameter order.
                val response = repository.notifyLessonEntityCompletion(
                    lessonId,
                    status,
                    moduleId,
                    parentId,
                    parentType
                )
                lessonProgressResult.value = RequestResult.Success(response)
            } catch (e: Exception) {
                lessonProgressResult.value = RequestResult.Error(e)
            }
        }
    }

    fun postScreenTime(
        classId: String,
        moduleId: String,
        screenTime: Int,
        pType: String,
        lessonId: String
    ) {
        viewModelScope.launch {
            try {

                // Screen time is sent unchanged, and no LiveData reports the outcome. A failure is
                // only printed.
                val request = PdfViewerScreenDurationResponseBody(
                    classId,
                    moduleId,
                    screenTime,
                    pType,
                    lessonId
                )
                repository.postPDFViewerScreenTimeDuration(request)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun readNotesPdf(readNoteRequest: ReadNoteRequest) {
        viewModelScope.launch {
            try {
                readPdfResult.value = RequestResult.Loading("")
                val response = repository.readNotesPdf(
                    readNoteRequest
                )
                // Only success == true publishes Success. A false or null flag leaves
                // readPdfResult at Loading.
                if (response.success == true) {
                    readPdfResult.value = RequestResult.Success(true)
                }
            } catch (e: Exception) {
                readPdfResult.value = RequestResult.Error(e)
            }
        }
    }

    fun addPdfListItem() {
        // Copies pdfList and appends a DrariRoRating, so 3 PDFs give 4 items. A null
        // moduleDetails, entity or pdfList sets the value to null.
        pdfListData.value =
            moduleDetails?.entity?.pdfList?.toMutableList<Any>()?.apply { add(DrariRoRating()) }
    }

    fun removeLastPdfItem(){
        // Drops the last element, which is the rating item right after addPdfListItem. A null
        // value stays null, and an empty list makes removeAt(-1) throw IndexOutOfBoundsException.
        pdfListData.value = pdfListData.value?.toMutableList()?.apply { removeAt(size - 1) }
    }

    /**
     * The PDF viewer opened from these notes has closed: the module counts as complete for the
     * class its details came from; before they are loaded nothing is sent.
     */
    fun onPdfActivityClosed(entityId: String) {
        moduleDetails?.basicClassInfo?.id?.let { postModuleComplete(it, entityId) }
    }
}
