/*
 * Backs the course screen: each public call starts one RxJava or coroutine request through
 * CourseRepository, CourseDemoRepo, StudentsRepo or EnrollmentRepository and publishes the outcome
 * on a LiveData the screen observes. Rx chains work on the io scheduler and deliver on the main
 * thread, and coroutines run in viewModelScope, so every value is set on the main thread. Several
 * LiveData typed Any carry either the result or the Throwable, so observers must check the type.
 * The module list takes two steps: loadModuleListFor fetches the class progress, loadModules hands
 * its demo response and progress to courseDemoRepo.getModuleList, and the outcome lands in
 * getModuleList.
 */
package app.course

import io.reactivex.disposables.CompositeDisposable
import analytics.AnalyticsResponse
import analytics.SearchClickEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.demo.CourseDemoResponse
import com.dornerio.tbapp.models.course.demo.NextActivityData
import com.dornerio.tbapp.models.course.demo.RegisterModuleBody
import com.dornerio.tbapp.models.course.enroll.ReenrollResponse
import com.dornerio.tbapp.models.course.overview.CourseOverview
import com.dornerio.tbapp.models.ixbeVex.modulesList.ClassProgress
import com.dornerio.tbapp.models.student.Enroll
import com.dornerio.tbapp.models.tbpass.TBPassResponse
import com.dornerio.tbapp.models.viewType.ModuleListViewType
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.repo.repositories.CourseDemoRepo
import com.dornerio.tbapp.repo.repositories.CourseRepository
import com.dornerio.tbapp.repo.repositories.EnrollmentRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import appcontext.AppContextHolder
import com.dornerio.tbapp.repo.repositories.StudentsRepo
import kotlinx.coroutines.launch
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The id from the factory is the course used by fetchCourseOverview, loadModuleList, loadModules
 * and the no-argument postModuleResultSuccess, while the other calls take their course id as an
 * argument.
 */
class CourseViewModel(private val repo: CourseRepository, private val id: String, private val courseDemoRepo: CourseDemoRepo) : ViewModel() {

    /**
     * Receives a CourseResponse from the overview stream, or the Throwable when that stream fails.
     */
    val responseLiveData: MutableLiveData<Any> = MutableLiveData()

    /**
     * Receives only CourseOverview items from the same stream; its errors go to responseLiveData
     * instead.
     */
    val overviewLiveData: MutableLiveData<Any> = MutableLiveData()
    /**
     * Holds an Enroll from enrollInCourseFromDemo or the Throwable it failed with.
     */
    val enrollLiveData = MutableLiveData<Any>()
    /**
     * True after a successful enrollInBatch or reenroll and false after either fails; both calls
     * share it, so a value does not say which one produced it.
     */
    val enrollmentStatusLiveData = MutableLiveData<Boolean>()
    val tbPassLiveData = MutableLiveData<Any>()
    /**
     * Shared by fetchCourseId and fetchShareLink; when both run, the later result overwrites the
     * earlier one.
     */
    val stringResultLiveData: MutableLiveData<RequestResult<Any?>> = MutableLiveData()
    private val scrollStateLiveData: MutableLiveData<Any> = MutableLiveData()
    private val courseTabStateLiveData: MutableLiveData<Any> = MutableLiveData()
    val courseAppBarMayExpand: MutableLiveData<Boolean> = MutableLiveData()
    val courseIdLiveData: MutableLiveData<String?> = MutableLiveData()
    val moduleListLiveData: MutableLiveData<Any> = MutableLiveData()

    private val moduleProgressLiveData: MutableLiveData<Any> = MutableLiveData()
    private val activeViewLiveData: MutableLiveData<Any?> = MutableLiveData()

    /**
     * Collects every Rx subscription made here so onCleared can dispose them all at once.
     */
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Clearing disposes the pending Rx calls so none of their callbacks set LiveData after the
     * screen is gone; coroutines in viewModelScope are cancelled by the ViewModel itself.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    private fun updateModuleList(modulesData: List<Any>) {
        moduleListLiveData.value = modulesData
    }

    /**
     * Second step of the module list: called with the progress list from loadModuleListFor, it
     * hands that list's demo response and class progress to courseDemoRepo.getModuleList along
     * with this view model's course id.
     */
    private fun loadModules(classProgress: List<Any>, isUpdate: Boolean) {
        // Loading appears only now, after the progress has arrived, not when loadModuleListFor
        // starts.
        getModuleList.value = RequestResult.Loading("Loading")
        courseDemoRepo.getModuleList(
                id,
                getDemoResponseObservable(classProgress),
                getClassProgressObservable(classProgress),
                isUpdate
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(::onModuleListLoaded, ::onModuleListLoadError).let(disposables::add)
    }

    private fun onModuleListLoaded(viewType: ModuleListViewType) {
        postModuleResultSuccess(viewType)
    }

    private fun onModuleListLoadError(it: Throwable) {
        postModuleResultError(it)
    }

    private fun postModuleResultError(it: Throwable) {
        getModuleList.value = RequestResult.Error(it)
    }

    private fun postModuleResultSuccess(res: Any) {
        getModuleList.value = RequestResult.Success(res)
    }

    private fun postStringError(it: Throwable) {
        stringResultLiveData.value = RequestResult.Error(it)
    }

    private fun postStringSuccess(res: String?) {
        stringResultLiveData.value = RequestResult.Success(res)
    }

    /**
     * Carries the module list outcome: Loading, then Success with a ModuleListViewType or Error; a
     * failed progress fetch also ends here as Error.
     */
    val getModuleList: MutableLiveData<RequestResult<Any>> = MutableLiveData()
    val courseResponseLiveData: MutableLiveData<CourseResponse> = MutableLiveData()

    /**
     * Set only when fetchNextActivity succeeds; failures post nothing.
     */
    val nextActivityLiveData: MutableLiveData<NextActivityData> = MutableLiveData()

    /**
     * Goes to Loading, then Success with the register response or Error.
     */
    val registerModuleResponseMLD: MutableLiveData<RequestResult<Any>> = MutableLiveData()

    private fun onEnrollSuccess(it: Enroll) {
        enrollmentStatusLiveData.value = true
    }

    private fun onEnrollError(it: Throwable) {
        enrollmentStatusLiveData.value = false
    }

    fun enrollInCourse(courseId: String) {
        // If the repository returns null, the safe calls skip the subscription and no status is
        // posted; the same holds for the other ?. chains here.
        repo.enrollInBatch(courseId)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(::onEnrollSuccess, ::onEnrollError)?.let(disposables::add)
    }

    fun postEventClick(eventClickBody: SearchClickEvent) {
        // Both the analytics response and any error are dropped by the empty handlers.
        disposables.add(repo.trackEntityClick(eventClickBody).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(::onEventPosted, ::onEventPostError))
    }

    private fun onEventPosted(response: AnalyticsResponse) {
    }

    private fun onEventPostError(it: Throwable) {
    }

    /**
     * Calls the same repository method as requestNewBatch but posts to enrollLiveData instead of
     * batchRequestLiveData.
     */
    fun enrollInCourseFromDemo(courseId: String) {
        repo.requestNewBatch(courseId)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(::onEnrollDataSuccess, ::onEnrollDataError)?.let(disposables::add)
    }

    /**
     * The reported text falls back to the exception's toString when it has no message.
     */
    fun startPayment(activity: BasePaymentActivity, courseResponse: CourseResponse) {
        try {
            activity.startPayment(courseResponse)
        } catch (e: Exception) {
            // failures while starting the payment are reported to the screen
            messageLiveData.value = e.message ?: e.toString()
        }
    }

    /**
     * Posts to courseResponseLiveData; errors are dropped, leaving the last value in place.
     */
    fun fetchCourse(courseId: String) {
        repo.getCourse(courseId)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(::onCourseResponse, ::onCourseFetchError)?.let(disposables::add)
    }

    fun reenrollCourse(courseId: String) {
        repo.reenroll(courseId)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(::onReenrollSuccess, ::onReenrollError)?.let(disposables::add)
    }

    private fun onEnrollDataSuccess(it: Enroll) {
        enrollLiveData.value = it
    }

    private fun onEnrollDataError(it: Throwable) {
        enrollLiveData.value = it
    }

    private fun onCourseFetchError(it: Throwable) {
    }

    private fun onCourseResponse(it: CourseResponse) {
        courseResponseLiveData.value = it
    }

    private fun onReenrollSuccess(it: ReenrollResponse) {
        enrollmentStatusLiveData.value = true
    }

    private fun onReenrollError(it: Throwable) {
        enrollmentStatusLiveData.value = false
    }

    /**
     * Splits the mixed overview stream by type; values of any other type, and null, are ignored.
     */
    private fun onCourseOrOverviewResult(resource: Any?) {
        when (resource) {
            is CourseResponse -> responseLiveData.value = resource
            is CourseOverview -> overviewLiveData.value = resource

        }
    }

    private fun onOverviewError(it: Throwable) {
        responseLiveData.value = it
    }

    /**
     * The empty string is passed as the second argument as it stands; completion posts nothing, so
     * only items and errors change LiveData.
     */
    fun fetchCourseOverview() {
        repo.observeCourseData(id, "")?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(::onCourseOrOverviewResult, ::onOverviewError, ::onOverviewComplete)?.let(disposables::add)
    }

    private fun onOverviewComplete() {
    }

    fun fetchCourseId(courseId: String) {
        // Loading is posted once; the retries below do not post it again.
        stringResultLiveData.value = RequestResult.Loading("")
        // retry(3) resubscribes upstream after a failure up to three times, so the request runs at
        // most four times before onCourseIdError posts the last error.
        repo.observeCourseModulesList(courseId)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.retry(3)
            ?.subscribe(::onCourseIdSuccess, ::onCourseIdError)?.let(disposables::add)
    }

    private fun onCourseIdSuccess(it: String?) {
        postStringSuccess(it)
    }

    private fun onCourseIdError(it: Throwable) {
        postStringError(it)
    }

    /**
     * Posts the raw list to moduleListLiveData, or the Throwable on failure, without building a
     * ModuleListViewType.
     */
    fun loadModuleList() {
        repo.observeCourseModules(id, false)?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(::onModuleListResponse, ::onModuleListResponseError)?.let(disposables::add)
    }

    private fun onModuleListResponse(it: List<Any>) {
        updateModuleList(it)
    }

    private fun onModuleListResponseError(it: Throwable) {
        postModuleListError(it)
    }

    /**
     * First step of the module list; a null class id does nothing, not even Loading. The list
     * fetched for the class goes to loadModules with the same isUpdate, and a failure reaches
     * getModuleList as Error.
     */
    fun loadModuleListFor(classIdToOpen: String?, isUpdate: Boolean) {
        classIdToOpen?.let {
            repo.observeCourseModules(it, isUpdate)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                    { onProgressLoaded(isUpdate, it) },
                    { onModuleProgressError(it) })?.let(disposables::add)
        }
    }

    private fun onProgressLoaded(isUpdate: Boolean, classProgress: List<Any>) {
        loadModules(classProgress, isUpdate)
    }

    private fun onModuleProgressError(it: Throwable) {
        logProgressError(it)
        postModuleResultError(it)
    }

    private fun logProgressError(it: Throwable) {
    }

    /**
     * Uses the same repository call as fetchPassDetails, but posts the TBPassResponse or the
     * Throwable to tbPassLiveData.
     */
    fun fetchTBPass() {
        repo.fetchTbPasses()?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(::onTBPassSuccess, ::onTBPassError)?.let(disposables::add)
    }

    private fun onTBPassSuccess(tbPass: TBPassResponse) {
        tbPassLiveData.value = tbPass
    }

    private fun onTBPassError(it: Throwable) {
        tbPassLiveData.value = it
    }

    fun postRegisterModule(registerModuleBody: RegisterModuleBody) {
        // viewModelScope launches on the main thread, so setting value directly is allowed here.
        viewModelScope.launch {
            try {
                registerModuleResponseMLD.value = RequestResult.Loading("Registering...")

                // A new StudentsRepo is built for each call.
                val studentsRepo = StudentsRepo()
                val response = studentsRepo.postRegisterModule(registerModuleBody)

                // The response is tagged with the body's mid before it is published, so observers
                // can tell which module the result belongs to.
                response.moduleId = registerModuleBody.mid
                registerModuleResponseMLD.value = RequestResult.Success(response)
            } catch (e: Exception) {
                registerModuleResponseMLD.value = RequestResult.Error(e)
            }
        }
    }

    fun fetchNextActivity(entityId: String, courseId: String) {
        viewModelScope.launch {
            try {
                // The demo and the class progress are fetched one after the other, and both go
                // with entityId to findNextActivity.
                val demoResponse = repo.fetchDemoCourse(courseId)
                val classProgress = repo.getClassProgressFor(courseId)

                val nextActivityData = repo.findNextActivity(demoResponse, entityId, classProgress, courseId)
                nextActivityLiveData.value = nextActivityData
            } catch (e: Exception) {
                // errors while resolving the next activity are ignored
            }
        }
    }

    /**
     * Reads index 1 of the progress list; a ClassProgress must sit there, or the get or the cast
     * throws while loadModules builds its arguments, before the repository call is made.
     */
    private fun getClassProgressObservable(classProgress: List<Any>): Single<ClassProgress> {
        return Single.just(classProgress.get(1) as ClassProgress)
    }

    /**
     * Reads index 0 as the CourseDemoResponse, the same demo-then-progress order that the
     * no-argument postModuleResultSuccess stores in demoLiveData.
     */
    private fun getDemoResponseObservable(classProgress: List<Any>): Single<CourseDemoResponse> =
        Single.just(classProgress.get(0) as CourseDemoResponse)


    /**
     * moduleListLiveData then holds this Throwable in place of a module list.
     */
    private fun postModuleListError(cause: Throwable) {
        moduleListLiveData.value = cause
    }

    /** True asks the screen to verify the mobile number before the purchase goes on. */
    val verifyMobileLiveData = MutableLiveData<Boolean>()
    /**
     * Receives the text of exceptions from startPayment and purchaseCourse.
     */
    val messageLiveData = MutableLiveData<String>()
    /** A list of the CourseDemoResponse and ClassProgress, or the Throwable. */
    val demoLiveData = MutableLiveData<Any>()
    /** Holds an Enroll for the new batch request, or the Throwable. */
    val batchRequestLiveData = MutableLiveData<Any>()
    /** Holds a TBPassResponse, or the Throwable. */
    val passResponseLiveData = MutableLiveData<Any>()
    /**
     * Filled only by refreshCourse, separate from courseResponseLiveData.
     */
    val refreshedCourseLiveData = MutableLiveData<CourseResponse>()

    /** For a course with a demo module: loads its demo and class progress into demoLiveData. */
    fun postModuleResultSuccess() {
        viewModelScope.launch {
            try {
                val demoResponse = repo.fetchDemoCourse(id)
                val classProgress = repo.getClassProgressFor(id)
                demoLiveData.value = mutableListOf<Any>(demoResponse, classProgress)
            } catch (e: Exception) {
                // A failure in either fetch replaces the whole list with the exception.
                demoLiveData.value = e
            }
        }
    }

    /** The link goes to stringResultLiveData as Loading, then Success with the url or Error. */
    fun fetchShareLink(courseId: String) {
        stringResultLiveData.value = RequestResult.Loading("")
        viewModelScope.launch {
            try {
                // A new EnrollmentRepository is built on each call from the application context's
                // resources.
                val response = EnrollmentRepository(AppContextHolder.getContext().resources)
                    .fetchBranchDeeplink(true, courseId, "", null)
                val url = response.rneParamsResponseData?.url
                // A null or empty url counts as failure, reported with the course id in the
                // message.
                if (url.isNullOrEmpty()) {
                    postStringError(IllegalStateException("No share link for $courseId"))
                } else {
                    postStringSuccess(url)
                }
            } catch (e: Exception) {
                postStringError(e)
            }
        }
    }

    /**
     * Calls the same repository method as enrollInCourseFromDemo, without the safe calls.
     */
    fun requestNewBatch(courseId: String) {
        disposables.add(repo.requestNewBatch(courseId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ batchRequestLiveData.value = it }, { batchRequestLiveData.value = it }))
    }

    /**
     * Uses the same repository call as fetchTBPass, published to passResponseLiveData instead of
     * tbPassLiveData.
     */
    fun fetchPassDetails() {
        disposables.add(repo.fetchTbPasses().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ passResponseLiveData.value = it }, { passResponseLiveData.value = it }))
    }

    /**
     * Only delegates, so the result arrives in enrollmentStatusLiveData.
     */
    fun enrollCourse(courseId: String) {
        enrollInCourse(courseId)
    }

    /**
     * Only delegates, so the result arrives in enrollmentStatusLiveData.
     */
    fun reEnrollCourse(courseId: String) {
        reenrollCourse(courseId)
    }

    /**
     * A student whose mobile number is not verified is first asked to verify it; the screen calls
     * again when the check closes, and the payment starts once the number is verified. A number
     * still unverified stops there, and the next tap asks again.
     */
    fun purchaseCourse(activity: BasePaymentActivity, courseResponse: CourseResponse) {
        if (!MySharedPreferences.isMobileVerified()) {
            // Toggles the flag: null or false becomes true and asks for verification; true becomes
            // false, which ends the request after the check closed without verifying.
            verifyMobileLiveData.value = verifyMobileLiveData.value != true
            return
        }
        try {
            // Once the number is verified, the payment starts just as in startPayment, with the
            // same message on failure.
            activity.startPayment(courseResponse)
        } catch (e: Exception) {
            messageLiveData.value = e.message ?: e.toString()
        }
    }

    /** A failed refresh keeps the course already shown. */
    fun refreshCourse(courseId: String) {
        // Success goes to refreshedCourseLiveData; the error handler posts nothing.
        disposables.add(repo.getCourse(courseId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ refreshedCourseLiveData.value = it }, ::onCourseFetchError))
    }
}
