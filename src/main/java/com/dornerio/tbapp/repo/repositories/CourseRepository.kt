/*
 * Loads course, class, module and pass data through Retrofit services and helper repositories, and
 * turns it into models for the course screens. observeCourseData zips four requests and passes
 * them to applyPassData, which fills status, metadata, pass offers and the curriculum file name
 * into the CourseResponse and stores the subject filters in a field. That one response is then
 * emitted twice: first as a built CourseOverview list, then as itself. Module details combine
 * module, pass and test state data into a call-to-action string resource and card backgrounds.
 * Demo data is paired with class progress, its modules are dated and today's live ones are moved
 * to the front, and findNextActivity walks that same order.
 */
package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import analytics.AnalyticsResponse
import analytics.SearchClickEvent
import app.download.DateFormatter
import network.AnalyticsService
import app.network.api.CourseApi4
import utils.DateTimeUtil
import com.dornerio.tbapp.models.commonFeedback.Datum
import com.dornerio.tbapp.models.course.CourseMetadata
import com.dornerio.tbapp.models.course.CourseModuleDetailsData
import com.dornerio.tbapp.models.course.CourseModuleResponse
import com.dornerio.tbapp.models.course.CoursePassMetadata
import com.dornerio.tbapp.models.course.CoursePassOffersMetadata
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.Instructor
import com.dornerio.tbapp.models.course.PostCourseEnrollmentRequestBody
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.course.access.CourseAccessResponse
import com.dornerio.tbapp.models.course.demo.CourseDemoResponse
import com.dornerio.tbapp.models.course.demo.NextActivityData
import com.dornerio.tbapp.models.course.demo.SectionModule
import com.dornerio.tbapp.models.course.enroll.CourseEnrollBody
import com.dornerio.tbapp.models.course.enroll.CourseEnrollResponse
import com.dornerio.tbapp.models.course.enroll.ReenrollResponse
import com.dornerio.tbapp.models.course.overview.CourseFaqItem
import com.dornerio.tbapp.models.course.overview.CourseOverview
import com.dornerio.tbapp.models.course.overview.WebViewItem
import com.dornerio.tbapp.models.course.passCourse.PassCourseFeatures
import com.dornerio.tbapp.models.course.passCourse.PassCourseOverview
import com.dornerio.tbapp.models.course.passCourse.PassCourseOverviewTitle
import com.dornerio.tbapp.models.courses.ClassUrlsResponse
import com.dornerio.tbapp.models.dashboard.CourseExamContentList
import com.dornerio.tbapp.models.dashboard.examsCovered.CoveredExamsResponse
import com.dornerio.tbapp.models.events.EventGsonTBPasses
import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.models.feedback.FeedbackRequestParams
import com.dornerio.tbapp.models.ixbeVex.modulesList.ClassProgress
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.ixbeVex.modulesList.Entity as ModuleEntity
import com.dornerio.tbapp.models.stateHandling.course.response.LearningType
import com.dornerio.tbapp.models.misc.StudentPass
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.purchasedCourse.ClassSummary
import com.dornerio.tbapp.models.purchasedCourse.Courses
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilterResponse
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.UnenrollCourseResponse
import com.dornerio.tbapp.models.purchasedCourse.unenrolledCourses.AllClassesData
import com.dornerio.tbapp.models.stateHandling.course.response.ExternalResource
import com.dornerio.tbapp.models.stateHandling.course.response.ResourceUrl
import com.dornerio.tbapp.models.student.Enroll
import com.dornerio.tbapp.models.tbpass.TBPassResponse
import com.dornerio.tbapp.models.testSeries.testState.TestStateResponse
import com.dornerio.tbapp.models.testbookSelect.courseCategory.CourseCategoriesContent
import com.dornerio.tbapp.models.testbookSelect.courseCategory.CourseCategory
import com.dornerio.tbapp.models.testbookSelect.ourSuccessfulBatch.OurSuccessfulBatch
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import com.google.gson.Gson
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import java.util.ArrayList
import java.util.Calendar
import com.google.gson.reflect.TypeToken
import io.reactivex.schedulers.Schedulers

/**
 * The Retrofit services and helper repositories are created once, when the repository is built.
 * resources is passed to CategoryRepository and to DateFormatter for pass offers. Two pieces of
 * state outlive a single call: subjectFilterResponse, which applyPassData writes and
 * addSubjectFilters reads, and the global pass, which storeStudentPass writes to
 * MySharedPreferences.
 */
class CourseRepository(private val resources: Resources) : ProductFaqMapper() {

    private val courseService: CourseApi4 = getRetrofit().create(CourseApi4::class.java)
    private val pricingHelper = CategoryRepository(resources)
    private val userPassRepository = DashboardRepository()
    private val courseModuleRepository = CourseModuleRepo()
    private val testStateRepository = TestStateRepo()
    private val feedbackRepository = CommonFeedbackRepo()
    /**
     * Reading this before applyPassData has run throws, so addSubjectFilters checks isInitialized
     * first. Each later course load replaces the value.
     */
    lateinit var subjectFilterResponse: SubjectFilterResponse
    private val enrollmentRepository = VideoDownloadRepo()
    /**
     * getTestStateCtaRes gives the start label when a test state's currentQuestion equals this
     * exact marker, and the resume label for any other non-null value.
     */
    private val testQuestionFilter = "s~1~q~1"
    private val classProgressRepository = ClassProgressRepo()
    /**
     * Used only by trackEntityClick, which passes it a full URL instead of a relative path.
     */
    private val courseModuleService: AnalyticsService =
        getRetrofit().create(AnalyticsService::class.java)

    companion object

    /**
     * Projection sent with the subject filter request so that each subject carries id, name and
     * count, the three fields addSubjectFilters requires before it shows a subject.
     */
    private fun getSubjectFilterQuery(): String {
        return """{"subjects": {"id": 1, "name": 1, "count": 1}}"""
    }

    /**
     * Maps a module type to its call-to-action string resource. The match ignores case, and any
     * other type or a null type gives -1. Quiz and Test depend on the test state; Notes and
     * Practice have fixed labels.
     */
    private fun getResumeTextResId(type: String?, testState: TestStateResponse?): Int {
        return when {
            type.equals("Quiz", true) -> (getTestStateCtaRes("Quiz", testState))
            type.equals("Test", true) -> (getTestStateCtaRes("Test", testState))
            type.equals("Notes", true) -> R.string.view_notes
            type.equals("Practice", true) -> R.string.start_practice
            else -> -1
        }
    }

    /**
     * Locked counterpart of getResumeTextResId, matched the same case-insensitive way. Unknown or
     * null types give -1.
     */
    private fun getUnlockTextResId(type: String?): Int {
        return when {
            type.equals("Quiz", true) -> R.string.unlock_quiz
            type.equals("Test", true) -> R.string.unlock_test
            type.equals("Notes", true) -> R.string.unlock_notes
            type.equals("Practice", true) -> R.string.unlock_practice
            else -> -1
        }
    }

    /**
     * Only exact "Quiz" or "Test" reach a real label, which is why getResumeTextResId passes the
     * literal. A null test state means no attempt exists, so the start label is used. A non-null
     * state must have non-null data, or the !! throws.
     */
    private fun getTestStateCtaRes(type: String, testState: TestStateResponse?): Int {
        return when (type) {
            "Quiz" -> {
                if (testState != null) {
                    if (testState.data!!.currentQuestion.equals(testQuestionFilter)) {
                        R.string.start_quiz
                    } else {
                        R.string.resume_quiz
                    }
                } else {
                    R.string.start_quiz
                }
            }
            "Test" -> {
                if (testState != null) {
                    if (testState.data!!.currentQuestion.equals(testQuestionFilter)) {
                        R.string.start_test
                    } else {
                        R.string.resume_test
                    }
                } else {
                    R.string.start_test
                }
            }
            else -> -1
        }
    }

    /**
     * Requests the course on the IO scheduler and turns the Single into an Observable that emits
     * only the product, then completes.
     */
    public fun fetchCourse(courseId: String): Observable<Product> {
        return courseService.getCourseProducts(courseId).subscribeOn(Schedulers.io()).toObservable().flatMap(this::toProductObservable)
    }

    suspend fun fetchSuccessfulBatch(
        startDate: String,
        endDate: String,
        offset: Long = 0,
        limit: Int = 4
    ): OurSuccessfulBatch {
        // offset is narrowed with toInt, so a value above Int.MAX_VALUE wraps before it reaches
        // the request.
        return courseService.getExpiredClasses(startDate, endDate, offset.toInt(), limit)
    }

    suspend fun hasEnrollment(courseId: String): Boolean {
        return enrollmentRepository.doesExpiredCourseExist(courseId)
    }

    suspend fun fetchAllClasses(id: String): AllClassesData {
        return courseService.getAllClasses(id)
    }

    private fun toProductObservable(courseResponse: CourseResponse): Observable<Product> {
        // Emits the product synchronously when subscribed. Nothing here catches an error, so a
        // response without data or product fails inside emitProduct.
        return Observable.create<Product> { e -> emitProduct(courseResponse, e) }
    }

    private fun emitProduct(
        courseResponse: CourseResponse,
        e: ObservableEmitter<Product>
    ) {
        e.onNext(courseResponse.data.product)
        e.onComplete()
    }

    /**
     * Emits two items per successful load: first a CourseOverview, then the enriched
     * CourseResponse. Subscribers must tell them apart by type.
     */
    public fun observeCourseData(
        courseId: String,
        appVersion: String
    ): Observable<Any> {
        // The four requests run in parallel on IO threads, and the zipper runs only when all four
        // succeed; any one failing fails the whole stream. merge subscribes to both built
        // Observables in order, and each emits synchronously, so the overview arrives before the
        // course.
        return Single.zip(
            userPassRepository.observeUserPassDetails()?.subscribeOn(Schedulers.io()),
            courseService.getCourseProducts(courseId).subscribeOn(Schedulers.io()),
            pricingHelper.getTbPasses().subscribeOn(Schedulers.io()),
            courseModuleRepository.getSubjectFilters(courseId, true, getSubjectFilterQuery())
                .subscribeOn(Schedulers.io())
        ) { globalPass: UserPassDetailsData, courseResponse: CourseResponse,
            tbPassess: EventGsonTBPasses, subjectFilterResponse: SubjectFilterResponse ->
            applyPassData(
                globalPass.data,
                courseResponse,
                tbPassess,
                subjectFilterResponse
            )
        }
            .toObservable().flatMap { Observable.merge<Any>(observeOverview(it), observeCourse(it)) }
    }

    /**
     * Fills the course response in place and returns that same object. The subject filters are
     * stored first because observeOverview reads them from the field, not from this argument.
     */
    private fun applyPassData(
        studentPass: StudentPass,
        response: CourseResponse,
        passess: EventGsonTBPasses,
        subjectFilterResponse: SubjectFilterResponse
    ): CourseResponse {
        this.subjectFilterResponse = subjectFilterResponse
        response.apply {
            storeStudentPass(studentPass)
            setCourseStatus(this)
            computeMetadata(this)
            fillCoursePassMetadata(this, passess.data.tbPasses)
            setCurriculumFileName(this)
        }
        return response
    }

    /**
     * Writes the pass to shared preferences as a side effect of every course load, so other
     * screens see the newest value.
     */
    private fun storeStudentPass(pass: StudentPass) {
        MySharedPreferences.globalPass = pass
    }

    /**
     * Only a curriculum with a non-empty url and no name gets a generated download file name,
     * built from the product titles.
     */
    private fun setCurriculumFileName(response: CourseResponse) {
        val title = response.data.product.titles
        response.data.product.classProperties.curriculum?.let {
            if (it.url != null && it.url!!.isNotEmpty()) {
                if (it.name.isNullOrEmpty()) {
                    it.downloadFileName = "Course Curriclum $title"
                } else {
                    it.name
                }
            }
        }
    }

    /**
     * Enrollment closing is checked before seat count, so a course that is both past its deadline
     * and full reports STATUS_ENROLLMENT_OVER.
     */
    private fun setCourseStatus(response: CourseResponse) {
        if (isEnrollmentOver(response)) {
            response.courseStatus = CourseResponse.STATUS_ENROLLMENT_OVER
        } else if (isBatchFull(response)) {
            response.courseStatus = CourseResponse.STATUS_BATCH_FULL
        } else {
            response.courseStatus = CourseResponse.STATUS_NORMAL
        }
    }

    /**
     * Set the prices, seats left and enrollment days left derived from the course response.
     */
    private fun computeMetadata(response: CourseResponse) {
        val metadata = CourseMetadata()

        // Both costs are truncated to whole numbers by toInt.
        metadata.newPrice = response.data.product.cost.toInt()
        metadata.oldPrice = response.data.product.oldCost.toInt()
        // For example, quantity 100 and numPurchased 40 give 60 seats left.
        metadata.sheetsLeft = response.data.product.quantity - response.data.product.numPurchased.toInt()

        val currentDate = DateUtils3.parseServerDate(response.curTime)
        val lastEnrollmentDate = DateUtils3.parseServerDate(
            response.data.product.classProperties.classType.lastEnrollmentDate
        )
        // Days left from the server's current time, not the device clock, up to the last
        // enrollment date.
        metadata.enrollmentDaysLeft = DateUtils2.getDaysLeft(lastEnrollmentDate, currentDate)
        response.courseMetadata = metadata
    }

    /**
     * Uses strict greater-than, so a server time exactly equal to the last enrollment date still
     * counts as open.
     */
    private fun isEnrollmentOver(response: CourseResponse): Boolean {
        return DateUtils3.parseServerDate(response.curTime)
            .compareTo(DateUtils3.parseServerDate(response.data.product.classProperties.classType.lastEnrollmentDate)) > 0
    }

    private fun isBatchFull(response: CourseResponse): Boolean {
        // A quantity of -1 is never treated as full, whatever numPurchased is.
        return if (response.data.product.quantity == -1) {
            false
        } else {
            // With quantity 50, 50 purchased gives 0, which is full. Buying past the quantity
            // gives a negative number, which is also full.
            response.data.product.quantity - response.data.product.numPurchased.toInt() <= 0
        }
    }

    /**
     * Wraps the already-built response so it can be merged after the overview. It emits exactly
     * one item and then completes.
     */
    private fun observeCourse(response: CourseResponse): Observable<CourseResponse> {
        return Observable.create<CourseResponse> { e ->
            e.onNext(
                response
            )
            e.onComplete()
        }
    }

    public fun getCourse(courseId: String): Single<CourseResponse> {
        return courseService.getCourseProducts(courseId)
    }

    public fun getCourseAccess(
        courseId: String,
        search: Boolean = false
    ): Single<CourseAccessResponse> {
        // Every access response goes through setPaidAccount before subscribers see it, and the
        // same object is passed on.
        return courseService.getCourseAccess(courseId, search).map { it ->
            it.setPaidAccount()
            it
        }
    }

    /**
     * A new-batch request: isNewBatchRequest is true and the enroll request flag is false. It goes
     * to enrollCourse, not to the endpoint enrollInBatch uses.
     */
    public fun requestNewBatch(courseId: String): Single<Enroll> {
        val course = PostCourseEnrollmentRequestBody().apply {
            this.isNewBatchRequest = true
            this.setEnrollRequest(false)
        }
        return courseService.enrollCourse(courseId, course)
    }

    /**
     * Joins the current batch: both flags are the reverse of requestNewBatch, and the body is sent
     * to enrollCourseWithRequest.
     */
    public fun enrollInBatch(courseId: String): Single<Enroll> {
        val course = PostCourseEnrollmentRequestBody().apply {
            this.isNewBatchRequest = false
            this.setEnrollRequest(true)
        }
        return courseService.enrollCourseWithRequest(courseId, course)
    }

    fun reenroll(courseId: String): Single<ReenrollResponse> {
        return courseService.reenrollCourse(courseId)
    }

    /**
     * Builds the overview as an ordered list of mixed item types, and the list order is the
     * display order. Each add method skips its section when there is nothing to show.
     */
    private fun observeOverview(response: CourseResponse): Observable<CourseOverview> {
        return Observable.create<CourseOverview> { e ->
            val course = response.data.product
            val overview = CourseOverview()

            overview.items.apply {

                /*
                 * 1. Add course title and language.
                 */
                addCourseOverview(course, this)
                /*
                 * 2. Add HTML description.
                 */
                addWebViewItem(course, this)
                /*
                 * 3. Add feature counts.
                 */
                addFeatureItems(course, this)
                /*
                 * 4. Add subjects covered.
                 */
                addSubjectFilters(this)
                /*
                 * 5. Add instructors.
                 */
                addInstructors(response, this)
                /*
                 * 6. Add faqs.
                 */
                addFaqItems2(course, this)
            }
                /*
                 * Emit
                 */
            e.onNext(overview)
            e.onComplete()
        }
    }

    /**
     * The language line is added only when languageInfo is non-null. Otherwise courseLanguages is
     * left at its default.
     */
    private fun addCourseOverview(course: Product, overviews: MutableList<Any>) {
        val overviewData = PassCourseOverview().apply {
            courseTitle = course.titles
            course.classProperties.languageInfo?.let {
                courseLanguages = "Language: $it"
            }

        }
        overviews.add(overviewData)
    }

    /**
     * A null description adds no item. An empty but non-null description is still added.
     */
    private fun addWebViewItem(course: Product, overviews: MutableList<Any>) {
        val items = WebViewItem()
        items.richText = course.descriptions
        items.richText?.let {
            overviews.add(items)
        }
    }

    /**
     * Keeps only features that have a type and a positive count, as a pair of count text and type;
     * for example, count 12 with type T becomes ("12", T). The section is left out when nothing
     * passes this filter.
     */
    private fun addFeatureItems(course: Product, overviews: MutableList<Any>) {
        val features = PassCourseFeatures()
        val list: MutableList<Pair<String, String?>> = mutableListOf()
        course.classInfo?.classFeature?.features?.let { featuresList ->
            featuresList.forEach { feature ->
                if (!feature.type.isNullOrEmpty() && feature.count != null && feature.count!!.toInt() > 0) {
                    list.add(Pair(feature.count!!.toString(), feature.type))
                }
            }
        }
        features.list = list
        if (features.list.isNotEmpty()) {
            overviews.add(features)
        }
    }

    /**
     * Sorts the stored subjects by name in place, which also changes the order inside
     * subjectFilterResponse. The title is added once, just before the first subject that has an
     * id, a name and a count.
     */
    private fun addSubjectFilters(overviews: MutableList<Any>) {
        if (this::subjectFilterResponse.isInitialized) {
            subjectFilterResponse.data?.subjects?.sortBy {
                it.name
            }

            var showTitle = true
            subjectFilterResponse.data?.subjects?.forEach { item ->
                if (!item.id.isNullOrEmpty() && !item.name.isNullOrEmpty() && item.count != null) {
                    if (showTitle) {
                        val title = PassCourseOverviewTitle()
                        title.title = "WHAT IS COVERED"
                        overviews.add(title)
                        showTitle = false
                    }
                    overviews.add(item)
                }
            }
        }
    }

    /**
     * Null instructors are dropped. The rest keep the iteration order of the instructors map, and
     * one title comes before them only when at least one is left.
     */
    private fun addInstructors(courseResponse: CourseResponse, overviews: MutableList<Any>) {
        val instructors = mutableListOf<Instructor>()
        courseResponse.data.instructors.values.forEach {
            if (it != null) {
                instructors.add(it)
            }
        }

        if (instructors.isNotEmpty()) {
            val title = PassCourseOverviewTitle()
            title.title = "Know your teachers"
            overviews.add(title)
            overviews.addAll(instructors)
        }
    }

    /**
     * One "FAQS" title goes before the first FAQ. An empty list adds nothing, not even the title.
     */
    private fun addFaqItems2(course: Product, overviews: MutableList<Any>) {
        if (course.classInfo.faqs != null) {
            var showtitle = true
            course.classInfo.faqs?.forEach {
                if (showtitle) {
                    val title = PassCourseOverviewTitle()
                    title.title = "FAQS"
                    overviews.add(title)
                    showtitle = false
                }
                val items = CourseFaqItem()
                items.faqs = it
                overviews.add(items)
            }
        }
    }

    suspend fun getCourseEntitySpecificResponse(
        classId: String, entityId: String, entityType: String, itemId: String
    ): CourseModuleDetailsData {
        // Runs on the IO dispatcher. The module request and the pass request start together, and
        // only the pass request is awaited last.
        return withContext(getIoDispatcher()) {
            // Any exception from the main module request is answered by the backup source with the
            // same arguments. An exception there is not caught.
            val classDeferred = async {
                try {
                    courseModuleRepository.getModuleDetails(classId, entityId, entityType, itemId)
                } catch (e: Exception) {
                    courseModuleRepository.getModuleDetailsFromBackup(classId, entityId, entityType, itemId)
                }
            }
            val globalDeferred = async {
                userPassRepository.getUserPassDetails()
            }

            // When testState stays null, buildModuleDetailsWithPass recomputes the CTA from the
            // type alone. So the value set below lasts only for an available, accessible Quiz or
            // Test.
            val courseModuleResponse = classDeferred.await()
            var testState: TestStateResponse? = null
            if (DateTimeUtil.isAvailable(
                    courseModuleResponse.curTime,
                    courseModuleResponse.data.entity.availableFrom
                )
            ) {
                // Only entities the student can already open load a test state. Locked entities
                // get the unlock label later.
                if (hasAccess(courseModuleResponse.data)) {
                    if (courseModuleResponse.data.entity.type == "Quiz" ||
                        courseModuleResponse.data.entity.type == "Test"
                    ) {
                        // The test state is requested only for an exact, case-sensitive "Quiz" or
                        // "Test" type.
                        testState = async { testStateRepository.getTestState(entityId) }.await()
                        // A state without data or without a current question shows the results
                        // label. Otherwise the start or resume label is chosen from
                        // currentQuestion.
                        if (testState?.data?.currentQuestion == null) {
                            courseModuleResponse.data.module_cta = R.string.view_results
                        } else {
                            courseModuleResponse.data.module_cta =
                                getResumeTextResId(courseModuleResponse.data.entity.type, testState)
                        }
                    }
                }
            } else {
                // An entity not yet available gets the start label for Quiz or Test, the fixed
                // label for Notes or Practice, and -1 for other types, because testState is still
                // null here.
                courseModuleResponse.data.module_cta = getResumeTextResId(
                    courseModuleResponse.data.entity.type,
                    testState
                )
            }

            // Waits for the pass request only after the module and test state work, so both
            // requests overlap. A failed pass request fails the whole call here.
            val globalPass = globalDeferred.await()
            buildModuleDetailsWithPass(courseModuleResponse, testState, globalPass)
        }
    }

    /**
     * The request runs on the IO dispatcher, and its result or exception is returned to the
     * caller.
     */
    suspend fun unenrollTbpassCourse(productId: String): UnenrollCourseResponse {
        return withContext(getIoDispatcher()) {
            return@withContext async { courseService.unenrollCourse(productId) }.await()
        }
    }

    /**
     * Emits one list with the dated, reordered demo response at index 0 and the class progress at
     * index 1. On error, both requests are re-subscribed up to three more times before the error
     * reaches subscribers.
     */
    fun observeCourseModules(
        courseId: String,
        showVideos: Boolean
    ): Observable<List<Any>> {
        val studentId = MySharedPreferences.getUserId()
        return Single.zip(
            courseService.getClassDemo(courseId).subscribeOn(Schedulers.io()),
            courseService.getClassProgress(courseId, studentId).subscribeOn(Schedulers.io()),
            { response: CourseDemoResponse, progress: ClassProgress ->
                buildDemoItems(response, progress, showVideos)
            }
        ).retry(3).toObservable()
    }

    /**
     * Access comes only from the entity's own hasAccess flag.
     */
    private fun hasAccess(data: CourseModuleDetailsData): Boolean {
        return data.entity.hasAccess
    }

    suspend fun getClassAccess(courseId: String, classId: String = ""): CourseAccessResponse {
        return withContext(getIoDispatcher()) {
            return@withContext async {
                courseService.getClassAccess(courseId, classId)
            }.await()
        }
    }

    /**
     * Sets the module CTA, the global pass flag, the release state and the card lists of the entity.
     */
    private fun buildModuleDetailsWithPass(
        moduleResponse: CourseModuleResponse,
        testState: TestStateResponse?,
        globalPassDetails: UserPassDetailsData
    ): CourseModuleDetailsData {
        // The server time is copied onto the data so later consumers of the returned object can
        // compare dates against it.
        val data = moduleResponse.data
        moduleResponse.data.curTime = moduleResponse.curTime
        // Priority of the CTA: no access gives the unlock label, no test state gives the label
        // from the type alone, and otherwise the label chosen from the test state is kept.
        data.module_cta = if (!hasAccess(data)) {
            getUnlockTextResId(data.entity.type)
        } else if (testState == null) {
            getResumeTextResId(data.entity.type, null)
        } else {
            moduleResponse.data.module_cta
        }
        // A null hasActiveGlobalPass leaves hasGlobalPass at its previous value.
        globalPassDetails.data.hasActiveGlobalPass?.let {
            data.hasGlobalPass = it
        }
        // Compares the device's current date with availableFrom. Only a strictly later time counts
        // as released.
        data.isEntityReleased = DateUtils2.getCurrentDate()
            .compareTo(DateUtils3.parseServerDate(data.entity.availableFrom)) > 0
        // Both card lists are replaced on every call, built from the raw resourceUrls and external
        // lists.
        moduleResponse.data.entity.pdfList = getPdfList(moduleResponse.data.entity.resourceUrls)
        moduleResponse.data.entity.externalUrlList = getExternalUrlList(moduleResponse.data.entity.external)
        return moduleResponse.data
    }

    /**
     * Flattens the resource urls and gives the first, middle and last cards their backgrounds.
     */
    private fun getPdfList(resourceUrls: List<List<ResourceUrl>>?): List<ResourceUrl> {
        // Nested groups are flattened in order. A null input gives an empty list.
        val pdfList = ArrayList<ResourceUrl>()
        if (resourceUrls != null) {
            for (urls in resourceUrls) {
                for (url in urls) {
                    pdfList.add(url)
                }
            }
        }
        // Each card is copied with a new background. With three cards, index 0 gets the
        // top-rounded one, index 1 the middle one and index 2 the bottom-rounded one; with two,
        // only top and bottom are used.
        if (pdfList.size >= 2) {
            pdfList.forEachIndexed { index, _ ->
                if (index == 0) {
                    pdfList[0] = pdfList.first()
                        .copy(background = R.attr.bg_test_card_top_rounded_14dp)
                } else if (index == pdfList.size - 1) {
                    pdfList[pdfList.size - 1] = pdfList.last()
                        .copy(background = R.attr.bg_test_card_bottom_rounded_14dp)
                } else {
                    pdfList[index] = pdfList[index]
                        .copy(background = R.attr.bg_test_card_middle)
                }
            }
        } else if (pdfList.size == 1) {
            // A single card gets fully rounded corners, and an empty list is returned unchanged.
            pdfList[0] = pdfList.first().copy(background = R.attr.bg_rounded_14dp)
        }
        return pdfList
    }

    /**
     * Keeps the external resources with a link and a link text and gives the cards their backgrounds.
     */
    private fun getExternalUrlList(resources: List<ExternalResource>?): List<ExternalResource> {
        // Resources missing either the link text or the link are dropped before backgrounds are
        // set. These attributes come from the repo module's R, not from resource_module.
        val externalList = ArrayList<ExternalResource>()
        if (resources != null) {
            for (resource in resources) {
                if (resource.linkText != null && resource.link != null) {
                    externalList.add(resource)
                }
            }
        }
        // The same top, middle and bottom pattern as getPdfList, applied to the filtered list.
        if (externalList.size >= 2) {
            externalList.forEachIndexed { index, _ ->
                if (index == 0) {
                    externalList[0] = externalList.first()
                        .copy(background = com.dornerio.tbapp.repo.R.attr.bg_test_card_top_rounded_14dp)
                } else if (index == externalList.size - 1) {
                    externalList[externalList.size - 1] = externalList.last()
                        .copy(background = com.dornerio.tbapp.repo.R.attr.bg_test_card_bottom_rounded_14dp)
                } else {
                    externalList[index] = externalList[index]
                        .copy(background = com.dornerio.tbapp.repo.R.attr.bg_test_card_middle)
                }
            }
        } else if (externalList.size == 1) {
            externalList[0] = externalList.first()
                .copy(background = com.dornerio.tbapp.repo.R.attr.bg_rounded_14dp)
        }
        return externalList
    }

    /**
     * Index order matters: findNextActivity reads index 0 as the demo response and index 1 as the
     * progress.
     */
    private fun buildDemoItems(response: CourseDemoResponse, progress: ClassProgress, calculate: Boolean): List<Any> {
        val list = mutableListOf<Any>()
        list.add(assignDateToConsider(response, calculate))
        list.add(progress)
        return list
    }

    /**
     * Live and doubt classes are dated by their start time, all other modules by their availability.
     */
    private fun assignDateToConsider(it: CourseDemoResponse, calculate: Boolean): CourseDemoResponse {
        it.data.sectionModule
            .forEach { module ->
                val date: String
                // The type match is exact and case-sensitive. Any other spelling is dated by
                // availableFrom.
                if (module.type.equals("Live Class") ||
                    module.type.equals("Doubt Class")) {
                    date = module.startTime
                } else {
                    date = module.availableFrom
                }
                module.setDateToConsider(date)
            }
        return sortModulesByLive(it)
    }

    /**
     * Moves today's live and doubt classes to the top of the module list.
     */
    private fun sortModulesByLive(it: CourseDemoResponse): CourseDemoResponse {
        // Today is the server's current time, not the device clock.
        val serverTime = DateUtils3.parseServerDate(it.curTime)
        val c = Calendar.getInstance()
        c.setTime(serverTime);
        val firstList = mutableListOf<SectionModule>()
        val secondList = mutableListOf<SectionModule>()

        it.data.sectionModule.forEach {
            val day = DateUtils3.getDayDifference(DateUtils3.parseServerDate(it.dateToConsider), c.time)
            // A stable split: for example, modules A, live class B today, C and doubt class D
            // today come out as B, D, A, C, with the original order kept inside each group.
            if (day == 0 &&
                (it.type.equals("Live Class") ||
                    it.type.equals("Doubt Class"))) {
                firstList.add(it)
            } else {
                secondList.add(it)
            }
        }
        val finalList = mutableListOf<SectionModule>()
        finalList.addAll(firstList)
        finalList.addAll(secondList)
        // The response's module list is replaced, and the same response object is returned.
        it.data.sectionModule = finalList
        return it
    }

    /**
     * The next activity comes from the same ordering the module list shows. It is null when the
     * current entity is not found, when it is last, or when it has no stage.
     */
    fun findNextActivity(
        courseDemoResponse: CourseDemoResponse,
        currentEntityId: String,
        classProgress: ClassProgress,
        courseId: String
    ): NextActivityData? {
        // Passing true only repeats the dating and sorting step. This mutates courseDemoResponse's
        // module list and dates in place.
        val allItems: List<Any> = buildDemoItems(courseDemoResponse, classProgress, true)
        val entities: List<ModuleEntity> = buildEntities(
            allItems[0] as CourseDemoResponse, allItems[1] as ClassProgress
        )

        var i = 0
        var j: Int
        var entity: ModuleEntity? = null

        // Checks every position and keeps the entity after the last match. For example, with ids
        // [a, b, c] and current b, the result is c; with current c, no successor exists.
        while (i < entities.size) {
            j = i + 1
            if (entities[i].id == currentEntityId && j != entities.size) {
                entity = entities[j]
            }
            i = j
        }
        // The server time comes from the demo response, so later availability checks use server
        // time.
        return entity?.let {
            NextActivityData(
                it.type,
                it.id,
                it.name,
                courseDemoResponse.curTime,
                it.availableFrom
            )
        }
    }

    private fun buildEntities(
        response: CourseDemoResponse,
        progress: ClassProgress
    ): List<ModuleEntity> {
        // The result keeps module order. Skipped modules leave no gap, so the next activity after
        // a skipped module is the next one that has a stage.
        val list = mutableListOf<ModuleEntity>()
        response.data.sectionModule.forEach {
            // Entities are looked up by section module id, so a module without an entry, or whose
            // entity has no stage, is skipped.
            val data = response.data.entities[it.id] as Entity?
            if (data?.stage == null) return@forEach
            val id: String = it.id
            val availableFrom: String = it.availableFrom
            list.add(
                buildModuleEntity(
                    id = id,
                    entity = data,
                    availableFrom = availableFrom
                )
            )
        }
        return list
    }

    private fun buildModuleEntity(
        id: String,
        entity: Entity?,
        availableFrom: String
    ): ModuleEntity {
        // Only the course ids and names of the entity are carried over.
        val courses = mutableListOf<Courses>()
        entity?.courses?.forEach {
            courses.add(Courses(it.id, it.name))
        }
        val questionAttempted = listOf("abc", "abc")
        val defaultValue = listOf(LearningType("null", "null"))
        val instructor = listOf(
            com.dornerio.tbapp.models.ixbeVex.modulesList.Instructor(" ", " ")
        )
        // The fixed texts and zeros fill constructor slots that next-activity lookup does not
        // read. The entity id, name, type, availableFrom and stage are what matter.
        var moduleEntity: ModuleEntity? = null
        entity?.stage?.let {
            moduleEntity = ModuleEntity(
                id,
                entity.name,
                " ",
                defaultValue,
                entity.type.orEmpty(),
                " ",
                " ",
                " ",
                0,
                LearningType(id, entity.name),
                questionAttempted,
                0,
                0,
                0,
                availableFrom,
                " ",
                it,
                null,
                instructor,
                null
            )
        }
        // Throws when the entity or its stage is null, so callers must pass only entities that
        // have a stage, as buildEntities does.
        return moduleEntity!!
    }

    /**
     * The student id is read from shared preferences at call time, so it must be set before this
     * is called.
     */
    suspend fun getClassProgressFor(classId: String): ClassProgress {
        val studentId = MySharedPreferences.getUserId()
        return courseService.fetchClassProgress(classId, studentId)
    }

    /**
     * Asks the class progress repository for the summary, passing null and false for its other two
     * arguments.
     */
    suspend fun getClassProgress(productId: String): ClassSummary {
        return withContext(getIoDispatcher()) {
            return@withContext async {
                classProgressRepository.getClassSummary(productId, null, false)
            }.await()
        }
    }

    fun trackEntityClick(
        entityEventModel: SearchClickEvent
    ): Single<AnalyticsResponse> {
        // The endpoint is built from the network module's base URL at call time and passed to the
        // analytics service as a full URL.
        val url = com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "events/entity-click"
        return courseModuleService.trackEvent(url, entityEventModel)
    }

    public fun observeCourseModulesList(courseId: String): Single<String> {
        // Fetches the whole class URL map and resolves only the entry for this course id.
        return courseService.getClassUrls().map { classUrlsResponse: ClassUrlsResponse ->
            formatDate(courseId, classUrlsResponse)
        }
    }

    private fun formatDate(id: String, it: ClassUrlsResponse): String {
        val data = it.data
        // The response data is a JSON string that Gson reads into a map from id to string. A
        // missing id gives null, which is passed on to DateFormatter.formatClassUrl.
        val formatMapType = object : TypeToken<Map<String?, String?>?>() {}.type
        val map = Gson().fromJson<Map<String, String>>(data, formatMapType)
        return "${
            DateFormatter.formatClassUrl(
                id,
                map[id]
            )
        }"
    }

    fun enrollCourse(
        courseId: String,
        courseEnrollBody: CourseEnrollBody
    ): Single<CourseEnrollResponse> {
        return courseService.enrollCourseActivity(courseId, courseEnrollBody)
    }

    /**
     * Notes feedback for the course is fetched on the IO dispatcher with fixed request parameters.
     * The result is null when the response has no data.
     */
    suspend fun getFeedbackData(courseId: String): List<Datum>? {
        val feedback = withContext(getIoDispatcher()) {
            val requestParams = FeedbackRequestParams(
                courseId,
                "ca_notes",
                "Notes",
                "notes"
            )
            feedbackRepository.fetchFeedbacks(requestParams)
        }
        return feedback.data
    }

    suspend fun fetchCourseCategories(
        id: String,
        offset: Long,
        limit: Int = 4,
        search: Boolean = false
    ): CourseCategoriesContent {
        return courseService.getCourseCategories(id, offset.toLong(), limit, search)
    }

    suspend fun fetchTsgClasses(search: Boolean): CourseCategory {
        return courseService.getTsgClasses(search)
    }

    fun fetchTbPasses(): Single<TBPassResponse> {
        return pricingHelper.getTbPassResponse()
    }

    /**
     * Resets the pass metadata, then scans the passes in order. Only passes of type "globalPass"
     * are counted and listed, and the single-pass fields end up holding the last such pass. For
     * example, global passes A at 100 per month and C at 80, both valid, with B of another type
     * between them: the result is passCount 2, single-pass fields from C, and offers from C.
     */
    fun fillCoursePassMetadata(
        courseResponse: CourseResponse,
        tbPasses: ArrayList<TBPass>,
        isCouponApplied: Boolean = false,
        couponCode: String = ""
    ) {
        var minValidCourseTBPass: TBPass? = null
        val coursePassOffersMetadata = CoursePassOffersMetadata()
        courseResponse.coursePassMetadata = CoursePassMetadata()

        val coursePasses = ArrayList<TBPass>()
        for (index in 0 until tbPasses.size) {
            // The type match is exact and case-sensitive.
            if (tbPasses[index].type == "globalPass") {
                coursePasses.add(tbPasses[index])
                val passCount: Int = courseResponse.coursePassMetadata.passCount
                courseResponse.coursePassMetadata.passCount = passCount + 1
                // The minimum prices are computed from the full pass list, including passes of
                // other types, and are recomputed on each matching pass with the same input.
                setPassMinPrices(courseResponse, pricingHelper, tbPasses)
                courseResponse.coursePassMetadata.passTitle = tbPasses[index].title
                courseResponse.coursePassMetadata.courseIdOFSinglePass = tbPasses[index]._id
                courseResponse.coursePassMetadata.newFullPriceOfSinglePass = tbPasses[index].cost
                courseResponse.coursePassMetadata.oldFullPriceOfSinglePass = tbPasses[index].oldCost
                courseResponse.coursePassMetadata.isCouponApplied = isCouponApplied
                courseResponse.coursePassMetadata.couponCode = couponCode
                courseResponse.coursePassMetadata.validity = tbPasses[index].validity
                courseResponse.coursePassMetadata.expiry = tbPasses[index].expiry

                // Among valid passes, the lowest price per month wins. On a tie, the earlier pass
                // is kept because the comparison is strict.
                if (pricingHelper.isValidCoursePass(tbPasses[index])) {
                    when {
                        minValidCourseTBPass == null -> minValidCourseTBPass =
                            tbPasses[index]
                        pricingHelper.getPricePerMonth(tbPasses[index]) <
                            pricingHelper.getPricePerMonth(
                                minValidCourseTBPass
                            ) -> minValidCourseTBPass = tbPasses[index]
                    }
                }
            }
        }

        // When no valid global pass exists, coursePassOffersMetadata keeps its default from the
        // fresh CoursePassMetadata.
        setCoursePassOffers(courseResponse, minValidCourseTBPass)
        courseResponse.coursePassMetadata.coursePassList = coursePasses
    }

    private fun setPassMinPrices(
        response: CourseResponse,
        helper: CategoryRepository,
        passes: ArrayList<TBPass>
    ) {
        response.coursePassMetadata.newMinPricePerMonth = helper.getNewMinPricePerMonth(passes)
        response.coursePassMetadata.oldMinPricePerMonth = helper.getOldMinPricePerMonth(passes)
    }

    /**
     * Offer text is built only for a non-null pass. A null pass leaves the metadata untouched.
     */
    private fun setCoursePassOffers(response: CourseResponse, pass: TBPass?) {
        if (pass != null) {
            response.coursePassMetadata.coursePassOffersMetadata =
                DateFormatter.getCoursePassOffersMetadata(resources, pass)
        }
    }

    suspend fun fetchCourseDemo(id: String): CourseDemoResponse {
        return courseService.getProductDemo(id)
    }

    suspend fun fetchDemoCourse(id: String): CourseDemoResponse {
        return courseService.fetchClassDemo(id)
    }

    suspend fun fetchCoveredExams(search: Boolean = true): CoveredExamsResponse {
        return courseService.getExamsCovered(search)
    }

    suspend fun fetchExamContent(id: String, categoryId: Long): CourseExamContentList {
        return courseService.examsCoveredDetials(id, categoryId)
    }

    /**
     * blockingGet holds an IO dispatcher thread until the Single finishes, and rethrows its error
     * to the caller.
     */
    suspend fun fetchCourseCoroutine(courseId: String): CourseResponse {
        return withContext(getIoDispatcher()) {
            getCourse(courseId).blockingGet()
        }
    }

    /** The student's access to the course, marked paid or not as getCourseAccess marks it. */
    suspend fun fetchCourseAccess(courseId: String): CourseAccessResponse {
        return withContext(getIoDispatcher()) {
            getCourseAccess(courseId).blockingGet()
        }
    }

    /** The course the key (its id) names, as the course screens load it. */
    fun fetchCourseKey(courseId: String): Single<CourseResponse>? = getCourse(courseId)

    /** The signed-in student's progress in the class. */
    suspend fun fetchClassProgress(courseId: String): ClassProgress =
        courseService.fetchClassProgress(courseId, MySharedPreferences.getUserId())

    /** The classes of an exam category (tsg classes), of the skill courses when shouldShowLiveClasses is set. */
    suspend fun getCourseCategory(shouldShowLiveClasses: Boolean): CourseCategory =
        fetchTsgClasses(shouldShowLiveClasses)

    /**
     * The Retrofit service is created on first use, not when the repository is built.
     */
    private val categoryClassesApi: CategoryClassesApi by lazy {
        getRetrofit().create(CategoryClassesApi::class.java)
    }

    /** A page (from 0) of the classes of an exam category, for one exam of it. */
    suspend fun getAllCoursesCategories(categoryId: String, examId: Long, page: Int = 0): CourseCategoriesContent =
        categoryClassesApi.getCategoryClasses(categoryId, examId, page)

    /** A page (from 0) of the programs of one program category, for one exam. */
    suspend fun getProgramCategoriesByID(
        categoryId: String,
        examId: Long,
        page: Int,
        forProgram: Boolean
    ): CourseCategoriesContent = categoryClassesApi.getProgramCategory(categoryId, examId, page, forProgram)

    /**
     * Suspend Retrofit endpoints for category and program classes. The paths are relative to the
     * Retrofit base URL, and the page index starts at 0 according to the callers' comments.
     */
    private interface CategoryClassesApi {
        // categoryId is placed in the URL path, while examId and page go in the query string.
        @retrofit2.http.GET("api/v1/tsg/{categoryId}/classes")
        suspend fun getCategoryClasses(
            @retrofit2.http.Path("categoryId") categoryId: String,
            @retrofit2.http.Query("examId") examId: Long,
            @retrofit2.http.Query("page") page: Int
        ): CourseCategoriesContent

        @retrofit2.http.GET("api/v1/classes/program-categories/{categoryId}")
        suspend fun getProgramCategory(
            @retrofit2.http.Path("categoryId") categoryId: String,
            @retrofit2.http.Query("examId") examId: Long,
            @retrofit2.http.Query("page") page: Int,
            @retrofit2.http.Query("forProgram") forProgram: Boolean
        ): CourseCategoriesContent
    }

    /** The first page of the earlier (expired) batches of the given exam categories, read with projection. */
    suspend fun getPreviousBatches(targetSuperGroupIds: String, projection: String): OurSuccessfulBatch =
        fetchSuccessfulBatch(targetSuperGroupIds, projection)
}
