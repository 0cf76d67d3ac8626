package com.dornerio.tbapp.android.purchasedCourse.schedule

import android.content.res.Resources
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.ViewState
import com.dornerio.tbapp.android.purchasedCourse.subjectFilter.SubjectFilterBundle
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleItem
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseSectionBundle
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilterItemViewType
import common.SingleEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleItemViewType
import com.dornerio.tbapp.repo.repositories.PurchasedCourseScheduleRepo
import kotlinx.coroutines.launch

/**
 * A purchased course's schedule (study plan): the built schedule view type, and the flat list of
 * its sections that the repo keeps from the last build.
 */
class PurchasedCourseScheduleViewModel(
    resources: Resources,
    private val repository: PurchasedCourseScheduleRepo
) : ViewModel() {

    /** The last schedule built; only loaded schedules are posted. */
    val purchasedCourseScheduleItems = MutableLiveData<PurchasedCourseScheduleItemViewType?>()

    /** The schedule's sections, read from the repo after a schedule is built. */
    val scheduleModulesListMLD = MutableLiveData<ArrayList<PurchasedCourseScheduleItem>>()

    fun getPurchasedCourseSchedule(
        courseId: String,
        subjectId: String?,
        isPurchased: Boolean,
        isCache: Boolean = true,
        isForce: Boolean = false
    ) {
        viewModelScope.launch {
            try {
                val schedule = repository.getPurchasedCourseStudyPlan(
                    courseId, subjectId.orEmpty(), isPurchased, isCache, isForce
                )
                schedule?.let { purchasedCourseScheduleItems.value = it }
            } catch (e: Exception) {
                Log.d("PurchasedCourseSchedule", e.message ?: e.toString())
            }
        }
    }

    fun getScheduleModulesList() {
        scheduleModulesListMLD.value = repository.getScheduleItems()
    }

    private val disposables = CompositeDisposable()

    /** The section last tapped in the schedule; the row fills it before onSectionClicked fires. */
    val sectionBundle = PurchasedCourseSectionBundle()

    /** A section row was tapped: its module list is to be opened with sectionBundle. */
    val onSectionClicked = MutableLiveData<SingleEvent<Boolean>>()

    /** A subject chip was tapped: the schedule is to be narrowed to that subject. */
    val onFilterClicked = MutableLiveData<SubjectFilterBundle>()

    /** The schedule narrowed to one subject by getFilteredSchedule. */
    val purchasedCourseScheduleFilteredItems = MutableLiveData<PurchasedCourseScheduleItemViewType?>()

    /** "loading", "loaded", "request_failed_state" or "network_failed_state", with the error's message. */
    val taskState = MutableLiveData<ViewState>()

    /** Copies the tapped section into sectionBundle and tells the screen to open it. */
    fun onSectionClicked(bundle: PurchasedCourseSectionBundle) {
        sectionBundle.takeSection(bundle)
        onSectionClicked.value = SingleEvent(true)
    }

    /** A subject chip of the course was tapped. */
    fun onFilterClicked(filter: SubjectFilterItemViewType) {
        onFilterClicked.value = SubjectFilterBundle(filter.courseId, filter.subjectId)
    }

    /** Loads the course's schedule for one subject; failures go to taskState. */
    fun getFilteredSchedule(courseId: String, subjectId: String?) {
        taskState.value = ViewState("loading")
        disposables.add(
            repository.getPurchasedCourseFilteredSchedule(courseId, subjectId.orEmpty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    purchasedCourseScheduleFilteredItems.value = it
                    taskState.value = ViewState("loaded")
                }, {
                    val state = if (it is java.io.IOException) "network_failed_state" else "request_failed_state"
                    taskState.value = ViewState(it.message ?: "", state)
                })
        )
    }

    /** The subject chips with the given subject marked as selected. */
    fun getNewfilters(subjectId: String?): List<SubjectFilterItemViewType> =
        repository.getUpdatedFilters(subjectId.orEmpty())

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}

/** Takes the tapped section's course, section and progress, which its module list is opened with. */
fun PurchasedCourseSectionBundle.takeSection(bundle: PurchasedCourseSectionBundle) {
    productId = bundle.productId
    productName = bundle.productName
    sectionId = bundle.sectionId
    sectionName = bundle.sectionName
    setSelfPacedCourse(bundle.getSelfPacedCourse())
    percentComplete = bundle.percentComplete
    completeBy = bundle.completeBy
    sectionOrder = bundle.sectionOrder
}
