/*
 * Backs the lesson explore screen. Each public method pulls data from one of several repositories
 * and publishes it to its own LiveData field, mostly wrapped in RequestResult as Loading, Success
 * or Error. Coroutine calls run in viewModelScope, and Rx calls are observed on the main thread;
 * every LiveData write in the class sets value rather than posting. The lesson response is the
 * shared hub: fetchLessonDetails or fetchNonCourseLessonDetails fill it and remember how they were
 * called, updateModuleDownloadState patches its module list in place, and refreshLesson repeats
 * the remembered call. Promotion loading chains a masterclass series lookup into a product lookup
 * through the pitchId field.
 */
package lessons.ui

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.galvevan.repository.ChapterRepository
import com.dornerio.tbapp.android.modulelist.ModuleListRepo
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.common.entity.SaveEntityRequest
import com.dornerio.tbapp.models.course.lesson.LessonAutoStartCancelledParams
import com.dornerio.tbapp.models.course.lesson.LessonCoursePurchasedData
import com.dornerio.tbapp.models.course.lesson.LessonLiveStatus
import com.dornerio.tbapp.models.course.lesson.LessonResponse
import com.dornerio.tbapp.models.ixbeVex.model.moduleUpdate.ModuleUpdate
import com.dornerio.tbapp.models.masterclassmodule.lessonPromotion.ProductResponseModel
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.SeriesDetailsModel
import com.dornerio.tbapp.models.galveVan.response.SectionDetailsResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.CommonFeedbackRepo
import com.dornerio.tbapp.repo.repositories.LessonsExploreRepo
import com.dornerio.tbapp.repo.repositories.MasterclassRepo
import com.dornerio.tbapp.repo.repositories.SaveEntityRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import listeners.ItemClickListener

class LessonsExploreViewModel(private val resources: Resources) :
    ViewModel(),
    ItemClickListener {

    var hasUpdatedModules: Boolean = false

    fun hasUpdatedModulesFlag(): Boolean = hasUpdatedModules
    /**
     * Product pitch id for the promotion flow. When it is null, fetchPromotionDetails first
     * derives it from the masterclass series. When it is null or empty, fetchProductDetails posts
     * an Error instead of calling the repository.
     */
    var pitchId: String? = null
    /**
     * Series id used by loadMasterclassDetails; a null value is sent to the repository as an empty
     * string.
     */
    var masterclassId: String? = null
    val lessonRepository = LessonsExploreRepo(resources)
    private val moduleListRepository = ModuleListRepo(resources)
    val sectionRepository = ChapterRepository(resources)
    val saveEntityRepository = SaveEntityRepository()
    val lessonResponseLiveData: MutableLiveData<RequestResult<Any>> = MutableLiveData()
    val sectionDetailsLiveData: MutableLiveData<RequestResult<SectionDetailsResponse>> =
        MutableLiveData()
    val classProgressLiveData: MutableLiveData<RequestResult<Any>>
    var clickTag: MutableLiveData<String> = MutableLiveData()
    /**
     * Holds the bundle of the last module clicked. It is a plain field, not LiveData, and is read
     * by clickTag observers after onModuleClicked sets it.
     */
    var purchasedCourseLiveData: PurchasedCourseModuleBundle = PurchasedCourseModuleBundle()
    var viewMoreClickedLiveData: MutableLiveData<String> = MutableLiveData()
    var lessonLiveStatusLiveData: MutableLiveData<LessonLiveStatus> = MutableLiveData()
    var purchaseStatusLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var moduleListLiveData: MutableLiveData<RequestResult<Any>> = MutableLiveData()
    var incompleteLessonsLiveData: MutableLiveData<RequestResult<Any>> = MutableLiveData()
    var entitiesLiveData: MutableLiveData<List<Any>> = MutableLiveData()
    var lessonCountLiveData: MutableLiveData<Int> = MutableLiveData()
    val isUpdatingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val autoStartCancelledLiveData: MutableLiveData<LessonAutoStartCancelledParams> =
        MutableLiveData()
    val coursePurchasedLiveData: MutableLiveData<LessonCoursePurchasedData> = MutableLiveData()
    val ctaVisibleLiveData: MutableLiveData<Boolean>

    /**
     * Created only on first use, which is in updateModuleDownloadState; it holds that method's Rx
     * subscriptions.
     */
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    init {
        val feedbackService = CommonFeedbackRepo()
        classProgressLiveData = MutableLiveData()
        val productGroups = MutableLiveData<Any>()
        ctaVisibleLiveData = MutableLiveData()
    }

    var masterclassRepository = MasterclassRepo()
    val promotionLiveData = MutableLiveData<RequestResult<ProductResponseModel>?>(null)


    /**
     * Runs in its own coroutine, so fetchPromotionDetails returns from calling it before the
     * product lookup finishes. The whole repository response is wrapped in Success only when its
     * success flag is true. A false flag becomes Error with "No Data", and any thrown exception is
     * printed and posted as Error.
     */
    private fun fetchProductDetails() {
        viewModelScope.launch {
            try {

                // isNullOrEmpty treats an empty id like null, so both cases end here.
                if (pitchId.isNullOrEmpty()){
                    promotionLiveData.value = RequestResult.Error(NullPointerException("No pitchid"))
                    return@launch
                }

                val productDetails =
                    lessonRepository.getProductDetails(pitchId!!)

                if (productDetails.success) promotionLiveData.value =
                    RequestResult.Success(productDetails)
                else promotionLiveData.value =
                    RequestResult.Error(Exception("No Data"))
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
                promotionLiveData.value = RequestResult.Error(ex)
            }
        }
    }

    /**
     * Returns null rather than throwing when the series call fails. handleMasterclassSeries
     * therefore treats a failed lookup like an unsuccessful one and leaves pitchId untouched.
     */
    private suspend fun loadMasterclassDetails(): SeriesDetailsModel? {
        return try {
            masterclassRepository.getSeriesDetails(masterclassId?:"")
        } catch (ex: java.lang.Exception) {
           null
        }
    }

    fun handlePitchImage(pitchImage: String?) {}


    /**
     * Acts only on a response whose success is true and that has marketing details. pitchId is
     * then overwritten with the first pitch cid, or set to null when the list is null or empty;
     * for example, ["a","b"] gives "a" and [] gives null.
     */
    private fun handleMasterclassSeries(response: SeriesDetailsModel?) {
        if (response?.success == true) {
            response.details?.masterclassSeries?.marketingDetails?.let {
                pitchId = it.pitchCids?.takeIf { it.isNotEmpty() }?.let { list ->
                    list[0]

                }
                handlePitchImage(it.pitchImage)
            }
        }
    }


    /**
     * Synchronous: copies the repository's current purchase data into coursePurchasedLiveData.
     */
    fun loadCoursePurchaseData() {
        val coursePurchasedData: LessonCoursePurchasedData =
            lessonRepository.lessonCoursePurchasedData
        coursePurchasedLiveData.value = coursePurchasedData
    }

    /**
     * The user id is read from preferences before the coroutine starts. The stream then goes
     * Loading, followed by Success with the repository result.
     */
    fun fetchClassProgress(courseId: String, lessonId: String) {
        val userId: String = MySharedPreferences.getUserId()
        viewModelScope.launch {
            try {
                classProgressLiveData.value = RequestResult.Loading("loading")
                val classProgress =
                    lessonRepository.getClassProgress(courseId, userId, lessonId)
                classProgressLiveData.value = RequestResult.Success(classProgress)
            } catch (ex: java.lang.Exception) {
                classProgressLiveData.value = RequestResult.Loading(ex)
            }
        }
    }

    /**
     * Synchronous copy of the same itemsList that loadModuleList publishes, without a
     * RequestResult wrapper.
     */
    fun loadEntities() {
        try {
            val items = lessonRepository.itemsList
            entitiesLiveData.value = items
        } catch (ex: Exception) {
        }
    }

    fun loadLessonCount() {
        val count = lessonRepository.itemCount
        lessonCountLiveData.value = count
    }

    /**
     * Reads the same itemsList as loadEntities but wraps it. Loading is set and then replaced by
     * Success within the same call, since nothing here suspends; an exception from the repository
     * becomes Error.
     */
    fun loadModuleList() {
        try {
            moduleListLiveData.value = RequestResult.Loading("loading")
            val items = lessonRepository.itemsList
            moduleListLiveData.value = RequestResult.Success(items)
        } catch (ex: java.lang.Exception) {
            moduleListLiveData.value = RequestResult.Error(ex)
        }
    }

    /**
     * Sets Loading, then Success with the repository's incomplete entities for the given parent,
     * or Error if the call throws. reverseSequence and masterclassName are passed through
     * unchanged.
     */
    fun fetchIncompletedEntities(
        reverseSequence: Boolean,
        parentId: String,
        masterclassName: String
    ) {
        viewModelScope.launch {
            try {
                incompleteLessonsLiveData.value = RequestResult.Loading("loading")
                val incompleteEntities =
                    lessonRepository.getIncompletePromotionEntities(
                        reverseSequence,
                        parentId,
                        masterclassName
                    )
                incompleteLessonsLiveData.value = RequestResult.Success(incompleteEntities)
            } catch (ex: java.lang.Exception) {
                incompleteLessonsLiveData.value = RequestResult.Error(ex)
            }
        }
    }

    /**
     * Writes the repository's hasNoPendingModules result into purchaseStatusLiveData;
     * ctaVisibleLiveData is not touched here.
     */
    fun loadCtaVisibility() {
        val status = lessonRepository.hasNoPendingModules()
        purchaseStatusLiveData.value = status
    }

    fun fetchLessonDetails(
        courseId: String,
        moduleId: String,
        entityDetailsProjection: String,
        entityType: String?,
        isDoubtBooking: Boolean,
        reverseSequence: Boolean,
        isFreeShown: Boolean
    ) {
        // Stored before the coroutine starts, with the same arguments as the call below. This lets
        // refreshLesson repeat this exact request even if the first attempt fails.
        lastLessonRequest = {
            lessonRepository.getLessonDetails(
                courseId, moduleId, entityDetailsProjection, entityType, isDoubtBooking, reverseSequence,
                isFreeShown
            )
        }
        viewModelScope.launch {
            try {
                lessonResponseLiveData.value = RequestResult.Loading("loading")
                val lessonDetails = lessonRepository.getLessonDetails(
                    courseId, moduleId, entityDetailsProjection, entityType, isDoubtBooking, reverseSequence,
                    isFreeShown
                )
                lessonResponseLiveData.value = RequestResult.Success(lessonDetails)
                // Set only after Success, and with the module id, so an Error never triggers a
                // feedback reload.
                feedbackRefresh.value = moduleId
            } catch (ex: java.lang.Exception) {
                lessonResponseLiveData.value = RequestResult.Error(ex)
            }
        }
    }

    fun fetchNonCourseLessonDetails(
        moduleId: String,
        contentType: String?,
        projection: Boolean,
        entityType: Boolean,
        parentType: String,
        parentId: String,
        isFreeShown: Boolean = false
    ) {
        // Replaces any request remembered by fetchLessonDetails, since both methods share
        // lastLessonRequest. The lambda and the direct call below pass parentId before parentType
        // in the same order, so a refresh repeats this request exactly.
        lastLessonRequest = {
            lessonRepository.getLessonDetailsForNonCourseEntities(
                moduleId, contentType, projection, entityType, parentId, parentType, isFreeShown
            )
        }
        viewModelScope.launch {
            try {
                lessonResponseLiveData.value = RequestResult.Loading("loading")
                val lessonDetails = lessonRepository.getLessonDetailsForNonCourseEntities(
                    moduleId,
                    contentType,
                    projection,
                    entityType,
                    parentId,
                    parentType,
                    isFreeShown
                )
                lessonResponseLiveData.value = RequestResult.Success(lessonDetails)
                feedbackRefresh.value = moduleId
            } catch (ex: java.lang.Exception) {
                lessonResponseLiveData.value = RequestResult.Error(ex)
            }
        }
    }

    /**
     * Synchronous copy of the repository's live status.
     */
    fun loadLiveStatus() {
        val status = lessonRepository.liveStatus
        lessonLiveStatusLiveData.value = status
    }

    /**
     * The series lookup runs only while pitchId is null. async followed at once by await runs it
     * in sequence, so handleMasterclassSeries has set pitchId before fetchProductDetails reads it.
     * An empty but non-null pitchId skips the lookup and then fails in fetchProductDetails.
     */
    fun fetchPromotionDetails() {
        viewModelScope.launch {
            try {
                if (pitchId == null) {
                    val response = async {
                        loadMasterclassDetails()
                    }.await()
                    handleMasterclassSeries(response)

                }
                fetchProductDetails()

            } catch (ex: java.lang.Exception) {
                // fetchProductDetails catches its own errors in a separate coroutine, so this
                // catch covers only the steps before that call.
                promotionLiveData.value = RequestResult.Error(ex)
            }
        }
    }


    /**
     * Posts no Loading state. When getData yields null nothing is posted and observers keep the
     * previous value; a thrown exception posts Error.
     */
    fun fetchSectionDetails(sectionId: String) {
        viewModelScope.launch {
            try {
                val sectionDetails = sectionRepository.getSectionDetails(sectionId)
                sectionDetails.getData<SectionDetailsResponse>()?.let {
                    sectionDetailsLiveData.value = RequestResult.Success(it)
                }
            } catch (ex: java.lang.Exception) {
                sectionDetailsLiveData.value = RequestResult.Error(ex)
            }
        }
    }

    /**
     * The bundle is stored before clickTag is set, because setting a LiveData value notifies
     * active observers at once. Those observers can then read purchasedCourseLiveData and find the
     * matching module.
     */
    override fun onModuleClicked(purchasedCourseDashboardModuleBundle: PurchasedCourseModuleBundle) {
        purchasedCourseLiveData = purchasedCourseDashboardModuleBundle
        clickTag.value = purchasedCourseDashboardModuleBundle.clickTag
    }

    override fun onScheduleCtaClicked() {

    }

    /**
     * LiveData notifies observers on every value set, even an equal one, so each click reaches
     * them although the string never changes.
     */
    override fun onViewMoreItemViewTypeClicked() {
        viewMoreClickedLiveData.value = "clicked"
    }

    /**
     * Hands the params straight to observers; nothing else in this class reads them.
     */
    fun postAutoStartCancelled(lessonAutoStartCancelledParams: LessonAutoStartCancelledParams) {
        autoStartCancelledLiveData.value = lessonAutoStartCancelledParams
    }

    /**
     * The request runs on the io scheduler, and its result comes back on the main thread, as
     * setting a LiveData value requires. isUpdatingLiveData becomes true on success and false on
     * error; the response body itself is ignored.
     */
    fun updateLessonStatus(status: String, lessonId: String, courseId: String) {
        val userId: String = MySharedPreferences.getUserId()
        lessonRepository.getModuleUpdates(courseId, userId, status, lessonId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: ModuleUpdate? -> isUpdatingLiveData.value = true },
                { error: Throwable? ->
                    isUpdatingLiveData.value =
                        false
                })
    }

    /**
     * Fed by onGetUpdatedModuleListSuccess and refreshLesson; refreshLesson also posts Error here
     * when a refresh fails.
     */
    val moduleUpdatedLiveData: MutableLiveData<RequestResult<Any>> = MutableLiveData()


    /**
     * Applies only while the lesson stream holds Success. The data is cast to LessonResponse and
     * results to ArrayList, and the module list is replaced on that same response object. The
     * response is then posted again to both the lesson and module-update streams. Results that
     * arrive while the stream holds Loading or Error are dropped.
     */
    private fun onGetUpdatedModuleListSuccess(results: Any?) {
        if (lessonResponseLiveData.value is RequestResult.Success) {
            val response = (lessonResponseLiveData.value as RequestResult.Success<*>).data as LessonResponse
            response.moduleList = results as ArrayList<Any>
            lessonResponseLiveData.value = RequestResult.Success(response)
            moduleUpdatedLiveData.value = RequestResult.Success(response)
        }
    }



    /**
     * Takes the module list from the current successful lesson response; with no Success yet, or a
     * null list, nothing is sent. The subscription is kept in disposables, and its result is
     * handled on the main thread by onGetUpdatedModuleListSuccess.
     */
    fun updateModuleDownloadState() {
        val moduleList = if (lessonResponseLiveData.value is RequestResult.Success) {
            ((lessonResponseLiveData.value as RequestResult.Success<*>).data as LessonResponse).moduleList
        } else null

        moduleList?.let {

            disposables.add(
                moduleListRepository.updateModuleDownloadState(it as ArrayList<Any>)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                       {onGetUpdatedModuleListSuccess(it)} ,
                        {onGetUpdatedModuleListSuccess(it)}
                    )
            )
        }
    }
    /**
     * Shared by saveLesson and unSaveLesson. An observer sees the result of whichever call
     * finished last, without knowing which one it was.
     */
    val saveLessonLiveData = MutableLiveData<RequestResult<Any>>()

    /**
     * Loading is set before the try, so it is posted even if the request then fails; the saved
     * result or the exception follows.
     */
    fun saveLesson(request: SaveEntityRequest) {
        viewModelScope.launch {
            saveLessonLiveData.value = RequestResult.Loading("")
            try {
                val response = saveEntityRepository.save(request)
                saveLessonLiveData.value = RequestResult.Success(response)
            } catch (ex: java.lang.Exception) {
                saveLessonLiveData.value = RequestResult.Error(ex)
            }
        }
    }

    /**
     * Mirror of saveLesson, using the repository's unSave and the same result stream.
     */
    fun unSaveLesson(request: SaveEntityRequest) {
        viewModelScope.launch {
            saveLessonLiveData.value = RequestResult.Loading("")
            try {
                val response = saveEntityRepository.unSave(request)
                saveLessonLiveData.value = RequestResult.Success(response)
            } catch (ex: java.lang.Exception) {
                saveLessonLiveData.value = RequestResult.Error(ex)
            }
        }
    }


    /**
     * Set while an entity screen opened from this lesson is in front, so a second click does not
     * open another one.
     */
    private var entityOpened = false

    /**
     * Plain read of entityOpened. The flag changes only through setEntityOpened, so callers must
     * clear it when the entity screen closes, or further clicks stay blocked.
     */
    fun isEntityOpened(): Boolean = entityOpened

    fun setEntityOpened(opened: Boolean) {
        entityOpened = opened
    }

    /** The last lesson request made by fetchLessonDetails or fetchNonCourseLessonDetails. */
    private var lastLessonRequest: (suspend () -> LessonResponse)? = null

    /**
     * Runs the last lesson request again and posts the fresh response to both the lesson stream
     * and the module-update stream. Does nothing before a first fetch.
     */
    fun refreshLesson() {
        // Returns before launching anything when neither fetch method has run yet.
        val request = lastLessonRequest ?: return
        viewModelScope.launch {
            try {
                // Unlike the first fetch, no Loading is posted and feedbackRefresh is not updated.
                // On failure only moduleUpdatedLiveData gets the Error, so the lesson stream keeps
                // its last value.
                val response = request()
                lessonResponseLiveData.value = RequestResult.Success(response)
                moduleUpdatedLiveData.value = RequestResult.Success(response)
            } catch (ex: java.lang.Exception) {
                moduleUpdatedLiveData.value = RequestResult.Error(ex)
            }
        }
    }

    /**
     * Declared after the fetch methods that set it. This works because those methods run only
     * after construction has initialised every property.
     */
    private val feedbackRefresh = MutableLiveData<String>()

    /** The id of each lesson loaded, so the screen can read the student's feedback on it again. */
    fun getFeedbackRefreshEvent(): LiveData<String> = feedbackRefresh
}
