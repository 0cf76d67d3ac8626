/*
 * Builds the item list for a course selling page. It fetches a course and its related data
 * (coupons, demo modules, subject filters, callback status, rewards, lessons, feature images,
 * selection counts), mostly as parallel coroutines on the IO dispatcher, then passes the results
 * to buildVelviRaResponse. That method walks a fixed sequence of add helpers, and each one appends
 * zero or more view models to one shared MutableList<Any>. The order of those calls is the order
 * of sections on screen. Many helpers look for an equal title object with list.contains before
 * adding it, so a section header shared by several sections shows only once. Several helpers also
 * write display fields such as downloadFileName, marginTop, position and videoId directly onto
 * objects held by the fetched responses.
 */
package com.dornerio.tbapp.repo.repositories

import app.network.api.VelviRaApi
import app.network.api.LessonsService
import com.dornerio.tbapp.network.NetworkModule
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilterResponse
import android.text.TextUtils
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.libs.DateTimeUtils
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.course.ClassType
import com.dornerio.tbapp.models.course.CourseCertificate
import com.dornerio.tbapp.models.course.VelviRaPageComponentTitleInfo
import com.dornerio.tbapp.models.course.Instructor
import com.dornerio.tbapp.models.course.Testimonial
import com.dornerio.tbapp.models.course.demo.CourseDemoResponse
import com.dornerio.tbapp.models.course.lesson.lessonDetailsNonCourse.OnGetLessonDetailsForNonCourseEntities
import com.dornerio.tbapp.models.course.overview.WebViewItem
import com.dornerio.tbapp.models.velviRa.CourseDetailPointerItem
import com.dornerio.tbapp.models.velviRa.VelviRaInfo
import com.dornerio.tbapp.models.velviRa.VelviRaResponse
import com.dornerio.tbapp.models.velviRa.CourseStudentReviews
import com.dornerio.tbapp.models.velviRa.CourseWhatIsCoveredTitleItem
import com.dornerio.tbapp.models.velviRa.Curriculum
import com.dornerio.tbapp.models.velviRa.CurriculumAndSelection
import com.dornerio.tbapp.models.velviRa.DownloadCurriculumPostEventResponse
import com.dornerio.tbapp.models.velviRa.DynamicCouponList
import com.dornerio.tbapp.models.velviRa.Emi
import com.dornerio.tbapp.models.velviRa.FeatureImages
import com.dornerio.tbapp.models.velviRa.ImageTextSingleRow
import com.dornerio.tbapp.models.velviRa.InstructorList
import com.dornerio.tbapp.models.velviRa.KnowYourTeachersList
import com.dornerio.tbapp.models.velviRa.PricingDetailsData
import com.dornerio.tbapp.models.velviRa.RequestACallAlreadyRegisterd
import com.dornerio.tbapp.models.velviRa.RequestCallbackStatusResponse
import com.dornerio.tbapp.models.velviRa.SelectionProof
import com.dornerio.tbapp.models.velviRa.ShortDescriptionItem
import com.dornerio.tbapp.models.velviRa.SkillCourseTitleInfo
import com.dornerio.tbapp.models.dynamicCoupons.DynamicCouponResponse
import com.dornerio.tbapp.models.events.EventGsonStudent
import com.dornerio.tbapp.models.events.EventGsonTBPasses
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel
import com.dornerio.tbapp.models.purchasedCourse.skillCourses.SkillCoursesBanner
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SelectDemoModules
import com.dornerio.tbapp.models.scholarshipTest.courseReward.SelectReward
import com.dornerio.tbapp.models.calveDex.VelviRaFinancialAidTitleInfo
import com.dornerio.tbapp.models.calveDex.PricingAndEmiDataModel
import com.dornerio.tbapp.models.calveDex.CalveDexCourseCertificateData
import com.dornerio.tbapp.models.calveDex.CalveDexCourseProgramFeaturesTitleInfo
import com.dornerio.tbapp.models.calveDex.CalveDexCourseProjectTitleInfo
import com.dornerio.tbapp.models.calveDex.CalveDexCourseTitleInfo
import com.dornerio.tbapp.models.calveDex.CalveDexCurriculumData
import com.dornerio.tbapp.models.calveDex.CalveDexDetailPointerData
import com.dornerio.tbapp.models.calveDex.CalveDexTechnologiesTaughtTitleItemData
import com.dornerio.tbapp.models.calveDex.CalveDexTopRecruitersInfo
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.testbookSelect.ZennoNixUniqueFeaturesModel
import com.dornerio.tbapp.models.testbookSelect.uniqueFeature.ZennoNixUniqueFeatures
import com.dornerio.tbapp.models.viewType.RequestACall
import com.dornerio.tbapp.models.viewType.ZennoNixCourseCategoryTitle
import com.dornerio.tbapp.resource_module.R
import app.download.DateFormatter
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Takes the remote APIs and helper repositories as constructor arguments. The no-argument
 * constructor further down creates them from the network module.
 */
open class VelviRaRepo constructor(
    val service: VelviRaApi,
    private val lessonsService: LessonsService,
    private val classRepository: ClassRepository,
    private val studentsRepo: StudentsRepo,
    private val courseModuleRepository: CourseModuleRepository
) : ProductFaqMapper() {

    /**
     * Created on first use, so the coupon repository is only built once a coupon fetch runs.
     */
    private val couponService by lazy { DynamicCouponRepository() }

    /**
     * Nothing here catches errors, so a failing coupon call throws into the coroutine scope that
     * awaits it.
     */
    private suspend fun dynamicCouponFetcher(productId: String) = couponService.getCoupons(productId)

    /**
     * Any exception turns into null. Callers then get no course rather than an error, and
     * buildVelviRaResponse returns null for it.
     */
    private suspend fun courseResponseFetcher(productId: String, selectedTargets: String) = try {
        // The targets selection narrows the course request. Similar test papers are always
        // requested.
        service.getCourse(productId, addSimilarTestPaper = true, targets = selectedTargets)
    } catch (e: Exception) {
        null
    }

    /**
     * Same coupon call as dynamicCouponFetcher, also uncaught. Inside getVelviRaResponse, a
     * failure here cancels the whole withContext block.
     */
    private suspend fun velviRaCouponsFetcher(productId: String) =
        couponService.getCoupons(productId)

    /**
     * Same as courseResponseFetcher but with no targets filter. Errors also become null.
     */
    private suspend fun velviRaCourseFetcher(productId: String) = try {
        service.getCourse(productId, addSimilarTestPaper = true)
    } catch (e: Exception) {
        null
    }

    /**
     * Uncaught; an error fails the calling scope.
     */
    private suspend fun courseDemoFetcher(productId: String) =
        courseModuleRepository.getCourseDemo(productId)

    /**
     * Gives null in four cases: the course is null, the product has no promo lesson id, the id is
     * blank, or the lesson call throws. The promo lesson id goes in as both of the first two
     * arguments.
     */
    private suspend fun promotionalLessonDetailsFetcher(courseResponse: CourseResponse?, triggerPoint: String?) =
        courseResponse?.data?.product?.promoEntityLessonId?.let { lessonId ->
            if (!lessonId.isBlank()) {
                // getVelviRaResponse passes the course id as triggerPoint.
                try {
                    lessonsService.getLessonDetails(
                        lessonId,
                        lessonId,
                        "promotionalEntity",
                        triggerPoint
                    )
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
        }


    /**
     * Asks only for "live,upcoming" lessons. A failure gives null, and buildVelviRaResponse then
     * skips the demo lessons section.
     */
    private suspend fun masterclassLessonsFetcher(courseId: String) = try {
        classRepository.getLessons(courseId, "live,upcoming", 0, 0)
    } catch (e: Exception) {
        null
    }

    /**
     * A failure gives null, and in that case buildVelviRaResponse adds neither the request-a-call
     * item nor the already-registered item.
     */
    private suspend fun requestCallbackStatusFetcher(courseId: String) = try {
        studentsRepo.getRequestCallbackStatus(courseId)
    } catch (e: Exception) {
        null
    }

    /**
     * Uncaught; errors reach the awaiting scope.
     */
    private suspend fun scholarshipRewardFetcher(contestId: String) =
        service.getScholarship(contestId)

    /**
     * Its call site wraps this in safeAsync rather than async.
     */
    private suspend fun selectionProofFetcher() = service.getSelectionCount()

    /**
     * The second argument is always true here.
     */
    private suspend fun subjectFilterFetcher(productId: String): SubjectFilterResponse =
        courseModuleRepository.getSubjectFilterResponse(productId, true)

    /**
     * Built from getRetrofit on first access, separately from the injected service.
     */
    val courseApi: VelviRaApi by lazy {
        getRetrofit().create(VelviRaApi::class.java)
    }
    /**
     * Lazily created from getRetrofit, apart from the injected lessonsService.
     */
    private val retrofitApi: LessonsService by lazy {
        getRetrofit().create(LessonsService::class.java)
    }

    /**
     * Created with a no-argument constructor on first access, apart from the injected
     * courseModuleRepository.
     */
    private val paymentApi: CourseModuleRepository by lazy {
        CourseModuleRepository()
    }

    private val demoModuleHelper by lazy {
        DemoModuleHelper()
    }

    /**
     * Used by postDownloadCurriculumEvent. It is a separate instance from the injected
     * studentsRepo.
     */
    private val downloadApi: StudentsRepo by lazy {
        StudentsRepo()
    }
    private val dataHelper: CouponService by lazy {
        CouponService()
    }
    private val courseHelper: ClassRepository by lazy {
        ClassRepository()
    }

    /**
     * Heading, description and image resources for the personal-coach card built by
     * createUniqueFeatures.
     */
    private val coachTitleRes = R.string.testbook_coach
    private val coachDescRes = R.string.personal_mentor_desc
    private val coachImageRes = R.drawable.ic_personal_mentor

    init {
        RemoteConfigValues.getInstance().isTbPassIncluded
    }

    /**
     * Adds the pricing FAQ title at most once per skill flag, then adds a financial aid title. The
     * aid title is not checked for duplicates.
     */
    private fun addFinancialAid(
        list: MutableList<Any>,
        isSkillCourse: Boolean,
    ) {
        addPricingFaqTitle(list, isSkillCourse)
        list.add(VelviRaFinancialAidTitleInfo(isSkillCourse))
    }

    /**
     * The stored flag is the inverse of isPass. Callers pass false, which gives a title with flag
     * true, the same value that the contains checks in addDemoLessons and addDemoModules look for.
     */
    private fun addFreeDemoTitle(list: MutableList<Any>, isPass: Boolean) {
        list.add(
            VelviRaPageComponentTitleInfo(
                R.string.free_demo_modules,
                !isPass
            )
        )
    }

    /**
     * Walks the values of the instructors map and skips null entries. The header and teacher list
     * are added together, and only if at least one instructor qualifies.
     */
    private fun addInstructors(list: MutableList<Any>, response: CourseResponse) {
        val instructors = response.data.instructors
        val newInstructorList = arrayListOf<Instructor?>()

        for (instructor in instructors.values) {
            // Only instructors with intro videos are listed here
            if (instructor != null && !instructor.videoInfo.isNullOrEmpty()) {
                newInstructorList.add(instructor)
            }
        }

        if (newInstructorList.isNotEmpty()) {
            list.add(ZennoNixCourseCategoryTitle(R.string.know_your_teachers))
            list.add(KnowYourTeachersList(newInstructorList))
        }
    }

    /**
     * Returns true only when it added the lessons. That needs a successful model with a non-empty
     * lesson list; any other model leaves the list unchanged.
     */
    private fun addDemoLessons(list: MutableList<Any>, model: LessonsModel): Boolean {
        if (model.success && model.details.lessons != null && model.details.lessons.isNotEmpty()) {
            // to add section title for free demo modules
            if (!list.contains(VelviRaPageComponentTitleInfo(R.string.free_demo_modules, true))) {
                addFreeDemoTitle(list, false)
            }

            // Copies the model's curTime onto every lesson, so each row carries the same reference
            // time as the response.
            for (lesson in model.details.lessons) {
                lesson.curTime = model.curTime
            }

            // Adds the details object itself, not the separate lessons.
            list.add(model.details)
            return true
        }
        return false
    }

    /**
     * Each null link in the chain from response to curriculum ends the method quietly. A
     * curriculum is added only when its url is not blank.
     */
    private fun addCurriculum(list: MutableList<Any>, response: CourseResponse?) {
        response?.let {
            response.data?.let { data ->
                data.product?.let { product ->
                    product.classProperties?.let { classProperties ->
                        classProperties.curriculum?.let { curriculum ->
                            if (!curriculum.url.isNullOrBlank()) {
                                // Writes the file name onto the shared curriculum object. For
                                // example, name "Syllabus" and titles "Maths" give "Syllabus
                                // Maths", while a blank name gives "Course Curriclum Maths".
                                curriculum.downloadFileName = when (curriculum.name.isNullOrBlank()) {
                                    true -> "Course Curriclum " + product.titles
                                    else -> ("${curriculum.name} ${product.titles}")
                                }
                                list.add(curriculum)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Free products get no pass banner.
     */
    private fun addTestPassBanner(
        list: MutableList<Any>,
        response: CourseResponse
    ) {
        if (!response.data.product.isFree) {
            list.add(
                ImageTextSingleRow(
                    R.drawable.ic_test_pass_small_ticket,
                    R.string.includes_testbook_passv2
                )
            )
        }
    }

    private fun addPerkTitle(list: MutableList<Any>) {
        list.add(VelviRaPageComponentTitleInfo(R.string.perk_of_the_program))
    }

    /**
     * Both the check and the add build a new title with the same resource and flag. The duplicate
     * test therefore depends on how VelviRaPageComponentTitleInfo defines equality.
     */
    private fun addPricingFaqTitle(list: MutableList<Any>, isSkillCourse: Boolean) {
        if (!list.contains(
                VelviRaPageComponentTitleInfo(
                    R.string.pricing_faq,
                    isSkillCourse = isSkillCourse
                )
            )
        ) {
            list.add(
                VelviRaPageComponentTitleInfo(
                    R.string.pricing_faq,
                    isSkillCourse = isSkillCourse
                )
            )
        }
    }

    /**
     * Uses only the mobile number of the first requested entry and adds nothing if it is null.
     * get(0) throws on an empty list, so callers must pass a non-empty requested list, as
     * buildVelviRaResponse does.
     */
    private fun addRegisteredCallRequest(
        list: MutableList<Any>,
        response: RequestCallbackStatusResponse?
    ) {
        response?.data?.requested?.get(0)?.mobile?.let {
            list.add(
                RequestACallAlreadyRegisterd(
                    callPhoneNumber = it
                )
            )
        }
    }

    /**
     * Reads curriculum, id and titles without null checks, so the product and its classProperties
     * must be present.
     */
    private fun addRequestCall(list: MutableList<Any>, response: CourseResponse) {
        list.add(
            RequestACall(
                response.data.product.classProperties.curriculum,
                response.data.product.id,
                response.data.product.titles
            )
        )
    }

    /**
     * The reward data is added only when its coupon expiry parses and DateUtils3.compare against
     * the current time returns 1.
     */
    private fun addReward(list: MutableList<Any>, reward: SelectReward?, isSkillCourse: Boolean) {
        if (reward?.data != null) {
            val expiredDate = DateUtils3.parseServerTime(reward?.data?.coupon?.expiresOn)
            if (DateUtils3.compare(expiredDate, Date()) == 1)
                reward?.data?.let { data ->
                    list.add(data)
                }
            // Sets the skill flag even when the reward was not added. Because the list holds the
            // same object, setting it after the add still reaches the listed item.
            reward?.data?.skillCourse = isSkillCourse
        }
    }

    /**
     * Needs a selection-proof curriculum with a non-blank url. The proof data goes into the list
     * with that curriculum attached and its type set to SELECTION_PROOF.
     */
    private fun addSelectionProof(
        list: MutableList<Any>,
        curriculum: Curriculum?,
        title: String,
        response: BaseResponse<SelectionProof>?
    ) {
        curriculum?.let { selectionData ->
            if (!selectionData.url.isNullOrBlank()) {
                // For example, a blank name with title "Maths" gives "Selection List PDF Maths".
                selectionData.downloadFileName = when (selectionData.name.isNullOrBlank()) {
                    true -> "Selection List PDF $title"
                    else -> ("${selectionData.name} $title")
                }
                selectionData.type = Curriculum.Type.SELECTION_PROOF
                // When the selection count response is missing, an empty placeholder
                // SelectionProof still carries the curriculum, so the download row appears anyway.
                val data = response?.data ?: SelectionProof("", 0, emptyList(), "")
                data.selectionCurriculum = curriculum
                list.add(data)
            }
        }
    }

    /**
     * Copies the testimonials into a new list. The header and review block are added only when at
     * least one testimonial exists.
     */
    private fun addTestimonials(list: MutableList<Any>, response: CourseResponse) {
        val newTestimonials = arrayListOf<Testimonial>()
        val testimonials = response.data.product.classInfo.testimonials
        if (testimonials != null && testimonials.isNotEmpty()) {
            for (testimonial in testimonials) {
                newTestimonials.add(testimonial)
            }
        }

        if (newTestimonials.isNotEmpty()) {
            list.add(ZennoNixCourseCategoryTitle(R.string.student_reviews))
            list.add(
                CourseStudentReviews(
                    newTestimonials
                )
            )
        }
    }

    /**
     * Passes get the syllabus_course_selling title and everything else gets
     * syllabus_and_about_program. The flag is stored on the title, which matters for later
     * contains checks.
     */
    private fun addSyllabusTitle(list: MutableList<Any>, isPass: Boolean) {
        list.add(
            when (isPass) {
                true -> VelviRaPageComponentTitleInfo(
                    R.string.syllabus_course_selling,
                    isPass
                )
                else -> VelviRaPageComponentTitleInfo(
                    R.string.syllabus_and_about_program,
                    isPass
                )
            }
        )
    }

    /**
     * Needs both a non-empty details list and a non-empty title. Otherwise the whole technologies
     * section is skipped.
     */
    private fun addTechnologiesTaught(list: MutableList<Any>, response: CourseResponse) {
        val details =
            response.data.product.classInfo?.technologiesTaught?.details
        val title =
            response.data.product.classInfo?.technologiesTaught?.title

        if (details != null && details.isNotEmpty() && !title.isNullOrEmpty()) {
            // Only titles stored with flag false count as already present here. When neither is
            // found, the non-pass syllabus title is added.
            if (!list.contains(
                    VelviRaPageComponentTitleInfo(
                        R.string.syllabus_and_about_program,
                        false
                    )
                ) && !list.contains(
                    VelviRaPageComponentTitleInfo(
                        R.string.syllabus_course_selling,
                        false
                    )
                )
            ) {
                addSyllabusTitle(list, isPass = false)
            }

            // Adds the technologies heading, then the technologiesTaught object itself as the
            // section body.
            addTechnologiesTitle(list, response)
            list.add(response.data.product.classInfo.technologiesTaught)
        }
    }

    /**
     * Returns true only when a non-empty title was added.
     */
    private fun addTechnologiesTitle(list: MutableList<Any>, response: CourseResponse): Boolean {
        response.data.product.classInfo?.technologiesTaught?.title?.let {
            if (!it.isNullOrEmpty()) {
                list.add(
                    CalveDexTechnologiesTaughtTitleItemData(it)
                )
                return true
            }
        }
        return false
    }

    /**
     * Both the app banner image and the text must be non-empty, or no recruiters item is added.
     */
    private fun addTopRecruiters(list: MutableList<Any>, response: CourseResponse) {
        val imageUrl = response.data.product.classInfo?.topRecruiters?.image?.bannerApp
        val text = response.data.product.classInfo?.topRecruiters?.text
        if (!imageUrl.isNullOrEmpty() && !text.isNullOrEmpty()) {
            list.add(
                CalveDexTopRecruitersInfo(
                    imageUrl,
                    text
                )
            )
        }
    }

    /**
     * Does nothing unless the subject filter has at least one subject. When it does, it adds a
     * syllabus title if needed, a "what is covered" heading, every subject, and then the
     * curriculum data block.
     */
    private fun addSubjects(
        list: MutableList<Any>,
        subjectFilterResponse: SubjectFilterResponse,
        response: CourseResponse,
        demoModulesResponse: CourseDemoResponse?,
        isSkillCourse: Boolean,
    ) {
        val subjectList = subjectFilterResponse.data?.subjects
        if (subjectList != null && subjectList.isNotEmpty()) {
            // Skill courses use the non-pass syllabus title and a heading that carries the
            // course's learnSkill marketing tags.
            if (isSkillCourse) {
                if (!list.contains(
                        VelviRaPageComponentTitleInfo(
                            R.string.syllabus_and_about_program,
                            false
                        )
                    ) && !list.contains(
                        VelviRaPageComponentTitleInfo(
                            R.string.syllabus_course_selling,
                            false
                        )
                    )
                ) {
                    addSyllabusTitle(list, isPass = false)
                }
                list.add(
                    CourseWhatIsCoveredTitleItem(
                        R.string.skill_course_what_is_covered_title,
                        response.data.product.classInfo.marketingTags.learnSkill
                    )
                )
            } else {
                // Other courses add the syllabus title with flag true, but the check looks only
                // for flag false titles. An existing flag true title therefore does not stop this
                // add.
                if (!list.contains(
                        VelviRaPageComponentTitleInfo(
                            R.string.syllabus_and_about_program,
                            false
                        )
                    ) && !list.contains(
                        VelviRaPageComponentTitleInfo(
                            R.string.syllabus_course_selling,
                            false
                        )
                    )
                ) {
                    addSyllabusTitle(list, isPass = true)
                }
                list.add(ZennoNixCourseCategoryTitle(title = R.string.what_is_covered_caps))
            }

            // Subject positions start after the demo module slot. With demo modules available,
            // three subjects get positions 1, 2 and 3; without them, 0, 1 and 2.
            var position =
                if (response.data.product.isDemoModuleAvail) 1 else 0

            val id = response.data.product.id

            val DEFAULT_MARGIN_TOP = DateFormatter.dpToPx(20)

            // Every subject gets an 11dp top margin, converted to pixels through
            // DateFormatter.dpToPx.
            val ITEM_DEFAULT_MARGIN_TOP = DateFormatter.dpToPx(11)

            for (subject in subjectList) {
                subject.marginTop = ITEM_DEFAULT_MARGIN_TOP
                // Stamps the product id on each subject so a row can refer back to its course.
                subject.courseId = id
                subject.position = position
                position += 1
                list.add(subject)
            }
            // Passes true as the skill flag whatever the course type.
            addCurriculumData(list, response, true)
        }
    }

    /**
     * Returns null when the server time string doesn't parse. isExpired treats that as "this check
     * does not apply".
     */
    private fun parseDate(dateString: String): Date? {
        return DateUtils3.parseServerTime(dateString)
    }

    /**
     * Takes the label of the first map value in iteration order. If there are no labels, or the
     * first has a null label, the result is "".
     */
    private fun getFirstLabel(response: CourseResponse): String {
        return response.data?.labels?.values?.firstOrNull()?.label ?: ""
    }

    /**
     * Looks only at the first certificate test. Its sample certificate is shown as a plain banner
     * with no redirect, share button, CTA or auto-run.
     */
    private fun addCertificateTests(
        list: MutableList<Any>,
        response: CourseResponse
    ) {
        val testsInfo = response.data.product.classProperties.certiTests?.testsInfo
        if (testsInfo != null && testsInfo.isNotEmpty()) {
            testsInfo.first().sampleCerti?.let {
                if (!it.isNullOrEmpty()) {
                    list.add(
                        SkillCoursesBanner(
                            openShareIntent = false,
                            bannerImageUrl = it,
                            redirectionUrl = null,
                            runAutomatically = false,
                            showShareButton = false,
                            ctaText = null
                        )
                    )
                }
            }
        }
    }

    /**
     * A null response, missing coupons or an empty coupon list adds nothing.
     */
    private fun addDynamicCoupons(list: MutableList<Any>, response: DynamicCouponResponse?) {
        if (response != null) {
            response?.data?.coupons?.let {
                if (it.isNotEmpty()) {
                    list.add(DynamicCouponList(it))
                }
            }
        }

    }

    /**
     * Adds the perk title at most once. Each certificate's banner and details are then wrapped in
     * one certificate data item.
     */
    private fun addCertificates(
        response: CourseResponse,
        list: MutableList<Any>
    ) {
        val certs = response.data.product.classInfo.certificateList
        if (certs != null && certs.size > 0) {
            if (!list.contains(VelviRaPageComponentTitleInfo(titleId = R.string.perk_of_the_program))) {
                addPerkTitle(list)
            }

            val certificateList = arrayListOf<CourseCertificate?>()
            certs.map {
                certificateList.add(CourseCertificate(it.certificateBanner, it.details))
            }
            list.add(CalveDexCourseCertificateData(certificateList))
        }
    }

    /**
     * Returns whatever list.run gives back; callers ignore it. buildVelviRaResponse calls this for
     * passes and non-skill courses, so its skill branch runs only for skill passes.
     */
    private fun addCourseHeader(
        isSkillCourse: Boolean,
        list: MutableList<Any>,
        response: CourseResponse,
        isPass: Boolean
    ) = list.run {
        //add title info
        add(buildVelviRaInfo(response))
        val summaryData = WebViewItem()
        // A null or empty short description becomes "" before it is put in the summary web view.
        summaryData.richText = if (TextUtils.isEmpty(response.data.product.shortDesc)) "" else response.data.product.shortDesc
        // Passes skip the summary web view item, though the info item above is still added.
        if (!isPass) {
            add(summaryData)
        }
        if (isSkillCourse) {
            addKeyHighlights(courseResponse = response, itemList = this)
            addCurriculumAndSelection(response = response, itemList = this)
        } else {
            // Non-skill courses show the class feature content only when it is present.
            response.data.product.classInfo.classFeature?.let { content -> add(content) }
        }
    }

    /**
     * Returns true when programFeatures has a non-null title, and adds that title first. An empty
     * string still counts.
     */
    private fun addProgramFeatures(
        list: MutableList<Any>,
        response: CourseResponse
    ): Boolean {
        val title =
            response.data.product.classInfo?.programFeatures?.title
        title?.let {
            list.add(
                CalveDexCourseProgramFeaturesTitleInfo(it)
            )
            return true
        }
        return false
    }

    /**
     * The features body is added only after its title, and only when details is non-empty and the
     * title is non-null.
     */
    private fun addProgramFeaturesSection(
        response: CourseResponse,
        list: MutableList<Any>
    ) {
        var addProgramFeatures = false
        val details =
            response.data.product.classInfo?.programFeatures?.details
        if (details != null && details.isNotEmpty()) {
            val programFeatures =
                response.data.product.classInfo.programFeatures
            addProgramFeatures = addProgramFeatures(list, response)
            if (addProgramFeatures) {
                list.add(programFeatures)
            }
        }
    }

    /**
     * Builds the coach card from the resource ids above. The coach feature list from
     * ZennoNixUniqueFeaturesModel is appended to its details.
     */
    private fun createUniqueFeatures(): ZennoNixUniqueFeatures {
        val zennoNixUniqueFeatureListItem = ZennoNixUniqueFeatures(
            heaing = coachTitleRes,
            subHeaing = coachDescRes,
            image = coachImageRes
        )
        zennoNixUniqueFeatureListItem.let { it ->
            it.details.addAll(
                ZennoNixUniqueFeaturesModel.getTBCoachFeatureList()
            )
        }
        return zennoNixUniqueFeatureListItem
    }

    /**
     * The title can be null and is passed into the title item unchanged.
     */
    private fun addProjects(list: MutableList<Any>, response: CourseResponse) {
        val title =
            response.data.product.classInfo?.projectsTaught?.title
        list.add(
            CalveDexCourseProjectTitleInfo(title)
        )
    }

    fun buildCouponSellingResponse(
        subjectFilterResponse: DynamicCouponResponse?,
        courseResponse: CourseResponse
    ): VelviRaResponse? {
        return buildVelviRaResponse(courseResponse,
            null, null, null, null,
            true,
            RequestCallbackStatusResponse(
                "",
                null,
                "",
                true
            ),
            null, subjectFilterResponse, null, null, null, null
        )
    }

    /**
     * Needs both non-empty details and a non-empty title. The perk title is added once, then the
     * projects heading and the projectsTaught object.
     */
    private fun addProjectsSection(response: CourseResponse, list: MutableList<Any>) {
        val details =
            response.data.product.classInfo?.projectsTaught?.details
        val title =
            response.data.product.classInfo?.projectsTaught?.title

        if (details != null && details.isNotEmpty() && !title.isNullOrEmpty()) {
            if (!list.contains(
                    VelviRaPageComponentTitleInfo(
                        R.string.perk_of_the_program
                    )
                )
            ) {
                addPerkTitle(list)
            }

            addProjects(list, response)
            list.add(response.data.product.classInfo.projectsTaught)
        }
    }


    /**
     * Returns null only when response is null. Otherwise it builds the section list in a fixed
     * order that depends on isPass, the skill-course flag, expiry, purchase state and which
     * optional responses are present.
     */
    fun buildVelviRaResponse(
        response: CourseResponse?,
        demoModulesResponse: CourseDemoResponse?,
        studentReviewOutput: EventGsonStudent?,
        tbPasses: EventGsonTBPasses?,
        subjectFilterResponse: SubjectFilterResponse?,
        isPass: Boolean,
        requestCallbackStatus: RequestCallbackStatusResponse?,
        reward: SelectReward?,
        dynamicCouponList: DynamicCouponResponse?,
        demoLessonsResponse: LessonsModel?,
        booksModuleResponse: FeatureImages?,
        promotionalModuleResponse: OnGetLessonDetailsForNonCourseEntities?,
        selectionProofResponse: BaseResponse<SelectionProof>?
    ): VelviRaResponse? {
        if (response == null) return null
        val isSkillCourse = response.data.product.isSkillCourse

        // A null emiAvailable counts as false.
        val emiAvailable = response.data.product.emiAvailable ?: false

        // Only an explicit true counts as purchased, so null means not purchased.
        val purchased = response.data.isPurchased == true

        val list = mutableListOf<Any>()

        // A null value counts as "coach available", so the coach card is shown for non-skill
        // courses.
        var isCoachNotAvailable =
            response.data.product.classProperties.isCoachNotAvailable ?: false

        // Skill courses outside pass mode get the skill title card. Every other case gets the
        // generic header from addCourseHeader.
        if (isSkillCourse && !isPass) {
            addCourseTitleInfo(itemList = list, courseResponse = response)
        } else {
            addCourseHeader(isSkillCourse, list, response, isPass)
        }

        // Pass mode stops after the weekly test and pricing rows plus coupons. None of the later
        // sections, including the FAQ, are added.
        if (isPass) {
            addWeeklyMockTest(response, list, isCoachNotAvailable, isSkillCourse)
            addDynamicCoupons(list, dynamicCouponList)
        } else {
            // For skill courses, the short description, reward, highlights, curriculum,
            // certificate banner, program features, recruiters and technologies come straight
            // after the title card, in that order.
            if (isSkillCourse) {
                addShortDescription(courseResponse = response, itemList = list)
                addReward(list, reward, isSkillCourse)
                addKeyHighlights(courseResponse = response, itemList = list)
                addCurriculumData(itemList = list, courseResponse = response, isSkillCourse = false)

                addCertificateTests(list, response)
                addProgramFeaturesSection(response, list)
                addTopRecruiters(list, response)
                addTechnologiesTaught(list, response)
            }
            if (isSkillCourse) {
                addInstructorList(list, response, isSkillCourse, promotionalModuleResponse)
            }
            // The coach card is shown only for non-skill courses whose coach flag isn't set.
            if (!isCoachNotAvailable && !isSkillCourse) {
                list.add(createUniqueFeatures())
            }
            if (!isSkillCourse) {
                addTestPassBanner(list, response)
                addReward(list, reward, isSkillCourse)
                addCurriculum(list, response)
            }
            val costUpfront =
                response.data.product.costUpfront
            // Coupons appear only for products whose costUpfront flag is set.
            if (costUpfront) {
                addDynamicCoupons(list, dynamicCouponList)
            }

            if (!isSkillCourse) {
                addFeatureImages(list, booksModuleResponse)
            }

            // Runs for every course type, before the demo lessons and demo modules.
            addInstructors(list, response)
            // add demo lessons
            if (!isSkillCourse) {
                demoLessonsResponse?.let { it -> addDemoLessons(list, it) }
            }
            // add demo modules
            if (!isSkillCourse) {
                addDemoModules(list, response, isSkillCourse)
            }
            // Exactly one of the two testimonial calls runs. Expired courses show reviews here,
            // early in the page, and open courses show them after EMI.
            if (isExpired(response)) {
                addTestimonials(list, response)
            }
            // Subjects are added only when the subject filter response arrived. addSubjects also
            // appends the curriculum data block.
            subjectFilterResponse?.let {
                addSubjects(
                    list,
                    it,
                    response,
                    demoModulesResponse,
                    isSkillCourse
                )
            }
            addSelectionProof(
                list,
                response.data.product.classProperties.selectionProof,
                response.data.product.titles,
                selectionProofResponse
            )
            // Skill courses place certificates, projects and demo modules after the selection
            // proof. Non-skill courses added their demo modules earlier.
            if (isSkillCourse) {
                addCertificates(response, list)
                addProjectsSection(response, list)
                addDemoModules(list, response, isSkillCourse)
            }
            if (!isSkillCourse) {
                addInstructorList(list, response, isSkillCourse, promotionalModuleResponse)
            }
            // add EMI
            if (emiAvailable && !purchased)
                addEmi(list, response, isSkillCourse)

            // if not expired then show reviews
            if (!isExpired(response)) {
                addTestimonials(list, response)
            }
            // A null callback status adds neither item. An empty or missing requested list gets
            // the request-a-call item, and a non-empty one shows the registered number instead.
            if (requestCallbackStatus != null) {
                if (requestCallbackStatus.data?.requested.isNullOrEmpty()) {
                    addRequestCall(list, response)
                } else {
                    if (!requestCallbackStatus.data?.requested.isNullOrEmpty()) {
                        addRegisteredCallRequest(list, requestCallbackStatus)
                    }
                }
            }
            // The FAQ items come last in the non-pass list.
            addFaqItems(response.data.product, list)
        }
        // Along with the list, the result carries the raw responses, the computed expiry and the
        // first label. studentReviewOutput and tbPasses are passed through unchanged.
        return VelviRaResponse(
            response, demoModulesResponse, studentReviewOutput, tbPasses, list, isExpired(
                response
            ), requestCallbackStatus, getFirstLabel(response)
        )
    }

    /**
     * Adds one SelectDemoModules marker only when the product has demo modules and an equal marker
     * is not yet in the list. That lets buildVelviRaResponse call this from two places.
     */
    private fun addDemoModules(
        list: MutableList<Any>,
        response: CourseResponse,
        isSkillCourse: Boolean
    ) {
        if (response.data.product.isDemoModuleAvail && !list.contains(
                SelectDemoModules()
            )
        ) {
            // Only non-skill courses get the free-demo title before the marker.
            if (!list.contains(VelviRaPageComponentTitleInfo(R.string.free_demo_modules, true)) && !isSkillCourse) {
                addFreeDemoTitle(list, false)
            }
            list.add(SelectDemoModules())
        }
    }

    /**
     * Does nothing without at least one EMI. Otherwise it adds the pricing FAQ and financial aid
     * titles, and then the pricing model only when the product cost is non-null.
     */
    private fun addEmi(
        list: MutableList<Any>,
        response: CourseResponse,
        isSkillCourse: Boolean
    ) {
        val emis = response.data.product.emis
        val costApproximation = response.data.product.cost
        if (emis != null && emis.size > 0) {
            addFinancialAid(list, isSkillCourse)
            val joinedEmiList: MutableList<Emi?> = ArrayList()
            joinedEmiList.addAll(emis)
            if (costApproximation != null) {
                costApproximation.toInt()
                // The cost goes to the pricing model after toInt.
                list.add(PricingAndEmiDataModel(emis, costApproximation.toInt()))
            }
        }
    }


    /**
     * Needs a non-empty image list. A features heading is followed by the FeatureImages object
     * itself.
     */
    private fun addFeatureImages(
        list: MutableList<Any>,
        featureImages: FeatureImages?
    ) {
        if (featureImages != null && featureImages?.images?.isNotEmpty() == true) {
            list.add(CourseWhatIsCoveredTitleItem(titleId = R.string.features))
            list.add(featureImages)
        }
    }

    /**
     * Open so subclasses can change it. It adds a short description item only when the text is
     * non-null and non-empty.
     */
    open fun addShortDescription(
        courseResponse: CourseResponse?,
        itemList: MutableList<Any>
    ) {
        if (courseResponse != null) {
            val shortDescripstions = courseResponse.data.product.shortDesc
            if (shortDescripstions.isNullOrEmpty().not()) {
                itemList.add(ShortDescriptionItem(shortDescripstions!!))
            }
        }
    }

    /**
     * Turns each key highlight into a pointer item built from its app banner image and name.
     * Nothing is added when there are no highlights.
     */
    fun addKeyHighlights(
        courseResponse: CourseResponse,
        itemList: MutableList<Any>
    ) {
        val keyHighLights =
            courseResponse.data.product.classInfo.keyHighlights?.details
        if (keyHighLights != null && keyHighLights.isNotEmpty()) {
            val details = arrayListOf<CourseDetailPointerItem>()
            keyHighLights.forEach {
                details.add(CourseDetailPointerItem(it.image.bannerApp, it.name))
            }
            itemList.add(CalveDexDetailPointerData(details))
        }
    }


    /**
     * Only the CalveDex title card is added to the list.
     */
    fun addCourseTitleInfo(
        itemList: MutableList<Any>,
        courseResponse: CourseResponse
    ) {
        val product = courseResponse.data.product
        val startDate = DateUtils3.parseServerTime(product.classProperties.classType.classFrom)
        val endDate = DateUtils3.parseServerTime(product.classProperties.classType.classTill)
        // Duration in months is whole-number days divided by 30. For example, 95 days gives 3.
        val totalMonths = DateTimeUtils.daysBetween(startDate, endDate) / 30
        val titleInfo =
            CalveDexCourseTitleInfo(
                product.id,
                product.titles,
                totalMonths.toString(),
                product.classProperties.languageInfo,
                product.classProperties.materialLangInfo
            )

        val data = SkillCourseTitleInfo(
            product.id,
            product.titles,
            product.classInfo.marketingTags.rating,
            "Bestseller",
            product.classInfo.marketingTags.extraTags,
            product.courseLogo
        )

        itemList.add(titleInfo)

    }

    /**
     * For non-skill courses, adds the weekly mock test row and, for paid products, the pass row.
     * The pricing placeholder with flag false and -1, -1 is added in every case.
     */
    fun addWeeklyMockTest(
        courseResponse: CourseResponse,
        itemList: MutableList<Any>,
        isCoachNotAvail: Boolean,
        isSkillCourse: Boolean
    ) {
        if (!isSkillCourse) {
            itemList.add(
                ImageTextSingleRow(
                    R.drawable.ic_weekly_mock_test,
                    R.string.weekly_assestment_mock_test
                )
            )
            if (!courseResponse.data.product.isFree) {
                itemList.add(
                    ImageTextSingleRow(
                        R.drawable.ic_test_pass_small_ticket,
                        R.string.includes_testbook_pass
                    )
                )
            }
        }
        itemList.add(
            PricingDetailsData(false, -1, -1)
        )
    }

    /**
     * Returns true when the course is sold out, its availability end date is past, or its last
     * enrollment date is past.
     */
    fun isExpired(courseResponse: CourseResponse): Boolean {
        val product = courseResponse.data.product
        val date = parseDate(product.availTill)
        val currentDate = parseDate(courseResponse.curTime)
        val registration_date = parseDate(product.classProperties.classType.lastEnrollmentDate)
        val numPurchased = product.numPurchased.toInt()
        val quantity = product.quantity.toInt()
        // && binds tighter than ||, so the sold-out test is one unit. With quantity 100 and 100
        // purchased it is expired, while quantity -1 never counts as sold out. A date check that
        // fails to parse is skipped, not treated as expired.
        return numPurchased >= quantity && product.quantity != -1 || date != null && currentDate != null && currentDate.after(
            date
        ) || registration_date != null && currentDate != null && currentDate.after(
            registration_date
        )
    }

    /**
     * Writes download names onto the product's curriculum and selection proof. The combined
     * curriculum data item is added even when the curriculum has no url.
     */
    fun addCurriculumData(
        itemList: MutableList<Any>,
        courseResponse: CourseResponse,
        isSkillCourse: Boolean
    ) {
        val product = courseResponse.data.product
        if (product != null) {
            // The curriculum name is set only for a non-null, non-empty url. Unlike addCurriculum,
            // it uses isNullOrEmpty and the spelling "Course Curriculum", so a name of spaces is
            // kept here.
            if (product.classProperties.curriculum.url != null && product.classProperties.curriculum.url != "") {
                product.classProperties.curriculum.downloadFileName =
                    when (product.classProperties.curriculum.name.isNullOrEmpty()) {
                        true -> {
                            "Course Curriculum " + product.titles
                        }
                        else -> "${product.classProperties.curriculum.name} ${product.titles}"
                    }
            }

            // The selection proof name is set whenever the proof exists, whatever its url.
            product.classProperties?.selectionProof?.let { proof ->
                proof.downloadFileName =
                    when (proof.name.isNullOrBlank()) {
                        true -> {
                            "Selection List PDF " + product.titles
                        }
                        else -> "${proof.name} ${product.titles}"
                    }
            }

            itemList.add(
                CalveDexCurriculumData(
                    product.classProperties.curriculum,
                    product.classProperties?.selectionProof,
                    isSkillCourse
                )
            )
        }
    }


    /**
     * Runs on the IO dispatcher. Only the coupon fetch is concurrent, and a coupon failure
     * propagates to the caller.
     */
    suspend fun getCouponResponse(
        courseId: String,
        productInfo: CourseResponse
    ) = withContext(
        getIoDispatcher()
    ) {
        val dynamicCouponFetcher = async { dynamicCouponFetcher(courseId) }
        // courseResponse is non-null, and buildVelviRaResponse returns null only for a null
        // response, so the !! never sees null.
        buildCouponSellingResponse(
            subjectFilterResponse = dynamicCouponFetcher.await(),
            courseResponse = productInfo
        )!!
    }

    /**
     * Gives null when the course fetch fails, since courseResponseFetcher catches every exception.
     */
    suspend fun getCourseResponse(
        courseId: String,
        productType: String
    ) = withContext(
        getIoDispatcher()
    ) {
        val courseResponseFetcher =
            async { courseResponseFetcher(courseId, productType) }
        courseResponseFetcher.await()
    }

    /**
     * Subject filters and the course start together. The course must arrive before the promotional
     * lesson fetch can read its promo lesson id. A failure in any fetch that is not caught cancels
     * the whole call.
     */
    suspend fun getVelviRaResponse(
        courseId: String,
        isPass: Boolean
    ) = withContext(
        getIoDispatcher()
    ) {
        // parallel api calls
        val subjectFilterFetcher = async { subjectFilterFetcher(courseId) }
        val courseResponseFetcher = async { velviRaCourseFetcher(courseId) }
        val courseResponse = courseResponseFetcher.await()
        val courseDemoFetcher = async { courseDemoFetcher(courseId) }
        val requestCallbackFetcher = async { requestCallbackStatusFetcher(courseId) }
        // Waits for the callback status before starting the scholarship, coupon and lesson
        // fetches, so those do not overlap with it.
        val requestCallbackBack = requestCallbackFetcher.await()
        val scholarshipRewardFetcher = async { scholarshipRewardFetcher(courseId) }
        val dynamicCouponFetcher = async { velviRaCouponsFetcher(courseId) }
        val demoLessonFetcher = async { masterclassLessonsFetcher(courseId) }
        val promotionalModulesFetcher =
            async { promotionalLessonDetailsFetcher(courseResponse, courseId) }
        // Runs inline, not in async, so the block waits for the feature images before starting the
        // selection proof fetch. Its errors are not caught.
        val booksModuleResponse: FeatureImages? = fetchFeatureImages(courseResponse)
        val selectionProofFetcher = safeAsync {
            selectionProofFetcher()
        }
        val courseDemoResponse = courseDemoFetcher.await()
        val subjectFilterResponse = subjectFilterFetcher.await()
        val scholarshipRewardResponse = scholarshipRewardFetcher.await()
        val dynamicCouponResponse = dynamicCouponFetcher.await()
        val demoLessonsResponse = demoLessonFetcher.await()
        val promotionalModulesResponse = promotionalModulesFetcher.await()
        // Reads the body of the promotional response and casts it. A null response stays null.
        val promotionalModuleResponse =
            promotionalModulesResponse?.body() as OnGetLessonDetailsForNonCourseEntities?

        val selectionProofResponse = selectionProofFetcher.await()
        // Returns null when the course fetch failed, even if every other fetch succeeded.
        return@withContext buildVelviRaResponse(
            response = courseResponse,
            demoModulesResponse = courseDemoResponse,
            studentReviewOutput = null,
            tbPasses = null,
            subjectFilterResponse = subjectFilterResponse,
            isPass = isPass,
            requestCallbackStatus = requestCallbackBack,
            reward = scholarshipRewardResponse,
            dynamicCouponList = dynamicCouponResponse,
            demoLessonsResponse = demoLessonsResponse,
            booksModuleResponse = booksModuleResponse,
            promotionalModuleResponse = promotionalModuleResponse,
            selectionProofResponse = selectionProofResponse
        )
    }

    /**
     * Switches to the IO dispatcher and returns the data of the features endpoint.
     */
    suspend fun fetchFeatureImages(
        courseResponse: CourseResponse?
    ): FeatureImages =
        withContext(getIoDispatcher()) {
            featureImagesFetcher(courseResponse)
        }

    /**
     * Returns a day count as text, or "" when there is no class type or either date fails to
     * parse.
     */
    fun getDurationText(mClassType: ClassType?): String {
        var duration = ""
        // Self-paced courses read courseDuration as nanoseconds. For example, 86_400_000_000_000
        // gives "1", and TimeUnit truncates part days, so a null duration gives "0".
        if (mClassType != null && mClassType.type == "Self Paced") {
            val mDuration = mClassType.courseDuration ?: 0L
            duration = TimeUnit.DAYS.convert(mDuration, TimeUnit.NANOSECONDS).toString()
        } else if (mClassType != null) {
            val startDate = DateUtils3.parseServerTime(mClassType.classFrom)
            val endDate = DateUtils3.parseServerTime(mClassType.classTill)
            if (startDate != null && endDate != null) {
                // Other class types count the days between classFrom and classTill.
                duration = DateTimeUtils.daysBetween(startDate, endDate).toString()
            }
        }
        return duration
    }

    suspend fun postDownloadCurriculumEvent(
        courseId: String,
        curriculumName: String?
    ): DownloadCurriculumPostEventResponse =
        withContext(getIoDispatcher()) {
            // A null curriculum name is sent as "".
            downloadApi.postDownloadCurriculumDownloadEvent(courseId, curriculumName ?: "")
        }

    /**
     * Builds the header card straight from the product, with expiry computed by isExpired.
     * shortDescription is always "", and rating and bestseller are fixed literals.
     */
    fun buildVelviRaInfo(courseResponse: CourseResponse): VelviRaInfo = VelviRaInfo(
        id = courseResponse.data.product.id,
        titles = courseResponse.data.product.titles,
        duration = getDurationText(courseResponse.data.product.classProperties.classType),
        startDate = courseResponse.data.product.classProperties.classType.classFrom,
        dayByDayLang = courseResponse.data.product.classProperties.languageInfo,
        description = courseResponse.data.product.descriptions,
        shortDescription = "",
        summary = courseResponse.data.product.summary,
        curriculum = courseResponse.data.product.classProperties.curriculum,
        selectionProof = courseResponse.data.product.classProperties.selectionProof,
        courseLogo = courseResponse.data.product.courseLogo,
        curTime = courseResponse.curTime,
        materialLangInfo = courseResponse.data.product.classProperties.materialLangInfo,
        isExpired = isExpired(courseResponse),
        lastEnrollmentDate = courseResponse.data.product.classProperties.classType.lastEnrollmentDate,
        rating = "4.6",
        bestSeller = "Bestseller",
        isSkillCourse = courseResponse.data.product.isSkillCourse
    )

    /**
     * Adds a curriculum item with no selection data, only when the curriculum url is non-null and
     * non-empty. It sets the same download name format as addCurriculum.
     */
    private fun addCurriculumAndSelection(response: CourseResponse, itemList: MutableList<Any>) {
        val data = response.data.product
        if (data != null) {
            if (data.classProperties.curriculum.url != null && data.classProperties.curriculum.url != "") {
                if (data.classProperties.curriculum.name.isNullOrEmpty()) {
                    data.classProperties.curriculum.downloadFileName =
                        "Course Curriclum " + data.titles
                } else {
                    data.classProperties.curriculum.downloadFileName =
                        "${data.classProperties.curriculum.name} ${data.titles}"
                }
                itemList.add(
                    CurriculumAndSelection(
                        data.classProperties.curriculum,
                        null
                    )
                )
            }
        }
    }

    /**
     * Adds a syllabus title only if none of the four title variants (two resources, two flags) is
     * present. Then it adds a teachers heading and every non-null instructor, whether or not they
     * have a video.
     */
    private fun addInstructorList(
        itemList: MutableList<Any>,
        response: CourseResponse,
        isSkill: Boolean,
        promtionalModuleResponse: OnGetLessonDetailsForNonCourseEntities?
    ) {
        if (!itemList.contains(
                VelviRaPageComponentTitleInfo(
                    R.string.syllabus_and_about_program,
                    false
                )
            ) && !itemList.contains(
                VelviRaPageComponentTitleInfo(
                    R.string.syllabus_and_about_program,
                    true
                )
            )
        ) {
            if (!itemList.contains(
                    VelviRaPageComponentTitleInfo(
                        R.string.syllabus_course_selling,
                        false
                    )
                ) && !itemList.contains(
                    VelviRaPageComponentTitleInfo(
                        R.string.syllabus_course_selling,
                        true
                    )
                )
            ) {
                // The syllabus title flag is the inverse of the skill flag, so skill courses get
                // the about-program title.
                addSyllabusTitle(list = itemList, isPass = !isSkill)
            }
        }
        itemList.add(
            ZennoNixCourseCategoryTitle(
                title = if (isSkill) R.string.know_your_tutor_title
                else R.string.teachers
            )
        )
        val instructorList: MutableList<Instructor?> = arrayListOf()

        for (instructor in response.data.instructors.values) {
            if (instructor != null) {
                val videoId: String? = instructor.id
                // the intro video module whose teacher entity matches this instructor
                val entityInfo =
                    promtionalModuleResponse?.data?.lesson?.modules
                        ?.firstOrNull { (it as Entity).teacherIntroDetails?.entityId == videoId } as Entity?
                instructor.videoId = entityInfo?.id
                instructorList.add(instructor)
            }
        }
        itemList.add(InstructorList(instructorList))
    }

    /** The repository with the app's own services and helper repositories. */
    constructor() : this(
        NetworkModule.instance.getRetrofit().create(VelviRaApi::class.java),
        NetworkModule.instance.getRetrofit().create(LessonsService::class.java),
        ClassRepository(),
        StudentsRepo(),
        CourseModuleRepository()
    )

    /** The course with only the fields the projection names. */
    suspend fun fetchCourseResponse(courseId: String, projection: String): CourseResponse =
        service.getCourse(courseId, projection = projection)

    /**
     * Returns the data field of the features endpoint and does not catch failures.
     */
    private suspend fun featureImagesFetcher(courseResponse: CourseResponse?): FeatureImages =
        service.getFeatures().data
}
