package com.dornerio.tbapp.android.purchasedCourse.dashboard

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.course.module.LessonModuleClickListener
import app.courseschedule.SectionClickListener
import com.dornerio.tbapp.android.purchasedCourse.schedule.takeSection
import app.network.api.PurchasedCourseApi
import com.dornerio.tbapp.models.bundles.LessonSubModuleClickedBundle
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.course.access.CourseAccessResponse
import com.dornerio.tbapp.models.course.demo.RegisterModuleBody
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseSectionBundle
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.PurchasedCourseDashboardRepo
import com.dornerio.tbapp.repo.repositories.PurchasedCourseSelectDashboardRepo
import com.dornerio.tbapp.repo.repositories.StudentsRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import listeners.ItemClickListener

/**
 * The purchased-course dashboard: the course's item list (the plain dashboard, or the select and
 * skill-course dashboards), the module or section the student tapped, and item removals.
 */
class PurchasedCourseDashboardViewModel(
    resources: Resources,
    private val repository: PurchasedCourseDashboardRepo
) : ViewModel(), ItemClickListener, LessonModuleClickListener, SectionClickListener {

    private val selectRepository = PurchasedCourseSelectDashboardRepo(
        resources,
        repository.retrofit.create(PurchasedCourseApi::class.java),
        DAILY_SCHEDULE_PROJECTION
    )
    private val studentsRepo = StudentsRepo()
    private val disposables = CompositeDisposable()

    /** The module last tapped; the click tag observers read it back from here. */
    var purchasedCourseLiveData = PurchasedCourseModuleBundle()
    /** The section last tapped; its row fills it before onSectionClicked fires. */
    val sectionBundle = PurchasedCourseSectionBundle()

    val purchasedCourseDashboardItems = MutableLiveData<RequestResult<Any>>()
    val purchasedCourseSelectDashboardData = MutableLiveData<RequestResult<Any>>()
    val onGetSkillCourseDashboardMLD = MutableLiveData<RequestResult<Any>>()
    val updatedModuleList = MutableLiveData<RequestResult<Any>>()
    val onRemoveItemMLD = MutableLiveData<List<Any>>()
    val clickTag = MutableLiveData<String?>()
    val onSectionClicked = MutableLiveData<Boolean>()
    val onScheduleCtaClicked = MutableLiveData<Boolean>()
    val onLearningPassClicked = MutableLiveData<Boolean>()
    val showComingSoonToast = MutableLiveData<Boolean>()
    val expiredLicenseExist = MutableLiveData<Boolean>()
    val registerModuleResult = MutableLiveData<RequestResult<Any>>()
    val lessonModuleClickedEvent = MutableLiveData<LessonSubModuleClickedBundle>()

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    fun getPurchasedCourseDashboard(
        courseId: String,
        courseName: String,
        isPremium: Boolean,
        courseAccess: CourseAccessResponse?
    ) {
        purchasedCourseDashboardItems.value = RequestResult.Loading("")
        disposables.add(
            repository.getPurchasedCourseDashboard(courseId, courseName, isPremium, courseAccess)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { items -> purchasedCourseDashboardItems.value = RequestResult.Success(items) },
                    { error -> purchasedCourseDashboardItems.value = RequestResult.Error(error) }
                )
        )
    }

    /**
     * The skill-course dashboard: a started course shows its ongoing classes, one not started yet
     * its upcoming ones from startDate; the skill items (progress, instalments) come alongside.
     */
    fun initGetData(
        courseId: String,
        courseName: String,
        isProductStarted: Boolean,
        startDate: String?,
        isFutureProduct: Boolean,
        isProductExpired: Boolean,
        isSkillCourse: Boolean
    ) {
        loadSelectDashboard(courseId, courseName, isProductStarted, startDate.orEmpty(), isFutureProduct, !isProductExpired)
        if (isSkillCourse) {
            onGetSkillCourseDashboardMLD.value = RequestResult.Loading("")
            viewModelScope.launch {
                onGetSkillCourseDashboardMLD.value = try {
                    RequestResult.Success(repository.getSkillCoursesDashboard(courseId, courseName))
                } catch (e: Exception) {
                    RequestResult.Error(e)
                }
            }
        }
    }

    /**
     * The select dashboard: once classes have begun (the enrolment date has passed) the ongoing
     * view, else the upcoming view from validityDate. A renewing user gets the referral card; a new
     * user today's schedule.
     */
    fun initGetData(
        courseId: String,
        courseName: String,
        isEnrolmentExpired: Boolean,
        validityDate: String?,
        isPreviousUser: Boolean,
        isNewUser: Boolean
    ) {
        loadSelectDashboard(courseId, courseName, isEnrolmentExpired, validityDate.orEmpty(), isPreviousUser, isNewUser)
    }

    private fun loadSelectDashboard(
        courseId: String,
        courseName: String,
        hasStarted: Boolean,
        classesFrom: String,
        usesReferralData: Boolean,
        usesDailyScheduleData: Boolean
    ) {
        purchasedCourseSelectDashboardData.value = RequestResult.Loading("")
        viewModelScope.launch {
            purchasedCourseSelectDashboardData.value = try {
                val items = if (hasStarted) {
                    selectRepository.getSelectDashboardDataForOngoingClasses(
                        courseId, courseName, usesReferralData, false, usesDailyScheduleData
                    )
                } else {
                    selectRepository.getSelectDashboardDataForUpcomingClasses(
                        courseId, courseName, classesFrom, usesDailyScheduleData
                    )
                }
                RequestResult.Success(items.toMutableList())
            } catch (e: Exception) {
                RequestResult.Error(e)
            }
        }
    }

    /** Keeps the tapped module; one not out yet shows the coming-soon toast, others hand on their click tag. */
    override fun onModuleClicked(purchasedCourseDashboardModuleBundle: PurchasedCourseModuleBundle) {
        purchasedCourseLiveData = purchasedCourseDashboardModuleBundle
        if (purchasedCourseDashboardModuleBundle.isComingSoon) {
            showComingSoonToast.value = true
        } else {
            clickTag.value = purchasedCourseDashboardModuleBundle.clickTag
        }
    }

    /** "View more" opens the section's full module list. */
    override fun onViewMoreItemViewTypeClicked() {
        onSectionClicked.value = true
    }

    /** A section row: its course and section are kept in sectionBundle, and its module list opens. */
    override fun onSectionClicked(sectionBundle: PurchasedCourseSectionBundle, position: Int) {
        this.sectionBundle.takeSection(sectionBundle)
        onViewMoreItemViewTypeClicked()
    }

    override fun onScheduleCtaClicked() {
        onScheduleCtaClicked.value = true
    }

    override fun onLessonModuleClicked(lessonSubModuleClickedBundle: LessonSubModuleClickedBundle) {
        lessonModuleClickedEvent.value = lessonSubModuleClickedBundle
    }

    fun postRegisterModule(registerModuleBody: RegisterModuleBody) {
        registerModuleResult.value = RequestResult.Loading("")
        viewModelScope.launch {
            registerModuleResult.value = try {
                RequestResult.Success(studentsRepo.postRegisterModule(registerModuleBody))
            } catch (e: Exception) {
                RequestResult.Error(e)
            }
        }
    }

    /** Recomputes the download state of the dashboard's modules. */
    fun updateModuleDownloadState() {
        disposables.add(
            repository.updateModuleDownloadState(repository.allItems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { items -> updatedModuleList.value = RequestResult.Success(items) },
                    { error -> updatedModuleList.value = RequestResult.Error(error) }
                )
        )
    }

    fun doesExpiredLicenseExist() {
        expiredLicenseExist.value = repository.doesExpiredLicenseExist
    }

    /** Drops the instalment items once the student has dealt with them. */
    fun removeEmiElement(id: String) {
        onRemoveItemMLD.value = repository.removeEmiElement(id)
    }

    /**
     * The instalment row's close icon: a skill course's instalments and a course's are the same
     * rows of the dashboard list, so both are dropped alike.
     */
    fun removeEmiElement(id: String, isSkillCourse: Boolean) {
        removeEmiElement(id)
    }

    private companion object {
        const val DAILY_SCHEDULE_PROJECTION =
            "{\"curTime\":1,\"data\":1,\"registeredData\":1,\"classes\":{\"_id\":1,\"moduleEntities\":" +
                "{\"_id\":1,\"thumbnail\":1,\"modules\":1,\"isLive\":1,\"entityName\":1,\"startTime\":1," +
                "\"availableFrom\":1,\"endTime\":1,\"instructors\":1,\"type\":1,\"subjects\":1}}}"
    }

    /** A dashboard whose repository reads with the same resources. */
    constructor(resources: Resources) : this(resources, PurchasedCourseDashboardRepo(resources))
}
